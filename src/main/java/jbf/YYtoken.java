package jbf;

/** The scanner's current token: its text, type and location. */
public class YYtoken {
    public StringBuffer text = new StringBuffer();
    protected Integer tokentype;
    protected YYlocation loc = new YYlocation();

    public StringBuffer text() {
        return text;
    }

    public void clear() {
        text.setLength(0);
        tokentype = null;
    }

    public YYlocation location() {
        return loc;
    }

    public void settokentype(Integer type) {
        tokentype = type;
    }

    public Integer tokentype() {
        return tokentype;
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

    /** Removes the enclosing double quotes of a TEXT token in place. */
    public static void stripquotes(StringBuffer s) {
        int n = s.length();
        if (n >= 2 && s.charAt(0) == '"' && s.charAt(n - 1) == '"') {
            s.deleteCharAt(n - 1);
            s.deleteCharAt(0);
        }
    }
}
