package jbf;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;

/**
 * The input buffer that the scanner's tables drive. Positions count chars from the start of the
 * input; nextchar always moves one place on, even past the end, so that backup undoes it exactly.
 * Lines and chars in a line are counted from 0.
 */
public class YYlexbuffer {
    protected Reader in;
    protected PrintWriter out;
    protected StringBuffer buf = new StringBuffer(); // chars from position base on
    protected int base = 0;
    protected int pos = 0;
    protected int mark = 0;
    protected boolean eof = false;
    protected YYlocation loc = new YYlocation();
    protected YYlocation markloc = new YYlocation();
    protected int debug = 0;

    public YYlexbuffer(Reader in, PrintWriter out) {
        this.in = in;
        this.out = out;
    }

    /** The char at position p, or -1 past the end of the input. */
    protected int charat(int p) {
        while (!eof && p - base >= buf.length()) {
            try {
                int c = in.read();
                if (c == -1) eof = true;
                else buf.append((char) c);
            } catch (IOException e) {
                eof = true;
            }
        }
        return (p - base < buf.length()) ? buf.charAt(p - base) : -1;
    }

    /** The position where the line holding position p starts. */
    protected int linestart(int p) {
        int i = p - 1;
        while (i >= base && buf.charAt(i - base) != '\n') i--;
        return i + 1;
    }

    public void setmark() {
        mark = pos;
        markloc.setlocation(loc);
    }

    public int nextchar() {
        int c = charat(pos);
        if (c != -1) {
            loc.charno0++;
            if (c == '\n') {
                loc.lineno++;
                loc.charno = 0;
            } else {
                loc.charno++;
            }
        }
        if (debug >= 10 && out != null) out.println("yylexbuffer: char " + c + " at " + pos);
        pos++;
        return c;
    }

    public void backup() {
        pos--;
        int c = charat(pos);
        if (c != -1) {
            loc.charno0--;
            if (c == '\n') {
                loc.lineno--;
                loc.charno = pos - linestart(pos);
            } else {
                loc.charno--;
            }
        }
    }

    public int currentpos() {
        return pos;
    }

    public void getlexeme(StringBuffer s) {
        s.setLength(0);
        for (int p = mark; p < pos && charat(p) != -1; p++)
            s.append((char) charat(p));
    }

    public void getlexemelocation(YYlocation l) {
        l.setlocation(markloc);
    }

    /** Drops the lines before the one where the next lexeme starts. */
    public void purge() {
        int start = linestart(Math.min(mark, base + buf.length()));
        buf.delete(0, start - base);
        base = start;
    }

    public int lineno() {
        return loc.lineno;
    }

    public int charno() {
        return loc.charno;
    }

    public int charno0() {
        return loc.charno0;
    }

    public YYlocation location() {
        return loc;
    }

    /** Sets s to the line where the last lexeme starts, without its newline. */
    public boolean getcurrentline(StringBuffer s) {
        s.setLength(0);
        int p = linestart(Math.min(mark, base + buf.length()));
        for (int c = charat(p); c != -1 && c != '\n'; c = charat(++p))
            s.append((char) c);
        return s.length() > 0 || charat(mark) != -1;
    }

    public void setdebug(int level) {
        debug = level;
    }

    public void setdebug(boolean onoff) {
        debug = onoff ? 1 : 0;
    }
}
