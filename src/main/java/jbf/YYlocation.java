package jbf;

/** A place in the input: line, char in the line, and char from the start. */
public class YYlocation {
    public int lineno;
    public int charno;
    public int charno0;

    public void setlocation(YYlocation l) {
        lineno = l.lineno;
        charno = l.charno;
        charno0 = l.charno0;
    }

    public int lineno() {
        return lineno;
    }

    public int charno() {
        return charno;
    }
}
