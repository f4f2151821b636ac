/*
 * Maps strings to values through a Hashtable; a StringBuffer key is looked up by its current text.
 */
package jbf;

import java.util.Hashtable;

/** Keyword table: text to value. */
public class YYhash {
    protected Hashtable table = new Hashtable();

    public void insert(String key, Object value) {
        table.put(key, value);
    }

    public Object find(String key) {
        return table.get(key);
    }

    public Object find(StringBuffer key) {
        return find(key.toString());
    }
}
