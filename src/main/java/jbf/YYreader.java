/*
 * Wraps another Reader so that each single-character read updates a shared location (line, column,
 * total count) and keeps the current line's text. Callers mark a lexeme's start with marklexeme.
 * The bulk read passes straight through and updates none of this.
 */
package jbf;

import java.io.IOException;
import java.io.Reader;

/** Counts chars and lines as they are read through. 
*/
public class YYreader extends Reader {

    protected Reader realreader;

    static final int EOF = -1;
    YYlocation loc;
    YYlocation mark;
    StringBuffer line;

    boolean endline;

    public YYreader(Reader rr) {
        realreader = rr;
        loc = new YYlocation();
        mark = new YYlocation();
        line = new StringBuffer();
        endline = true;
    }

  public int read() throws IOException {
    // The line count advances on the read after a newline, so charno restarts at -1 and becomes 0
    // at the first character.
    if (endline) {
      loc.lineno++;
      loc.charno = -1;
      line.setLength(0);
    }
    endline = false;
    int ch = realreader.read();
    if (ch == '\n') endline = true;

    if (ch != EOF) {
      loc.charno0++;
      loc.charno++;
      line.append((char)ch);
    }
    return ch;
  }

  public int read(char cbuf[], int off, int len) throws IOException {
    return realreader.read(cbuf, off, len);
  }

  public void close() throws IOException {
    realreader.close();
  }

    // sets the start location of the next lexeme
   public YYlocation marklexeme() {
    mark.setlocation(loc);
    // After a newline, the next lexeme begins on a line loc has not counted yet.
    if (endline) mark.lineno++;
    return mark;
  }

  public YYlocation getmark() {
    return mark;
  }

  public YYlocation location() {
    return loc;
  }

  public String yyline() {
    return line.toString();
  }
}
