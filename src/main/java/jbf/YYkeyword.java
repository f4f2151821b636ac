package jbf;

public class YYkeyword {

    protected YYhash keytable;

    public YYkeyword() { 
        keytable = new YYhash();
    }

    public YYkeyword(String[] keys, Integer[] value) 
        throws LexException    {
        this();
        definekeywords(keys,value);
    }

    /** Returns the value (e.g. token used by YACC) associated
    * with text. If text is not a special keyword, it will
    * return null.
    */
    public Integer find(StringBuffer txt) {
        // The cast relies on every stored value being an Integer, as definekeyword requires.
        return (Integer) keytable.find(txt);
    }

    public Integer find(String txt) {
        return (Integer) keytable.find(txt);
    }

    public void definekeyword(String s, Integer val) {
        keytable.insert(s,val);
    }
    
    public void definekeywords(String[] keys, Integer[] values)
        throws LexException
    {
        // Checked before any insert, so mismatched arrays leave the table unchanged.
        if(keys.length != values.length) {
            throw new LexException( 
            "definekeywords: mismatched array lengths.");
        }
        for(int i = 0; i < keys.length; i++)
            definekeyword(keys[i], values[i]);
    }

}
