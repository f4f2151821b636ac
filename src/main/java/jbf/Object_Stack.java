package jbf;

import java.util.Vector;

/** A stack of objects, read from its top: tth(0) is the top, tth(-k) lies k below it. */
public class Object_Stack {
    protected Vector stack = new Vector();

    public void push(Object o) {
        stack.addElement(o);
    }

    public void popn(int n) {
        stack.setSize(stack.size() - n);
    }

    public void clear() {
        stack.removeAllElements();
    }

    public Object tth(int t) {
        return stack.elementAt(stack.size() - 1 + t);
    }
}
