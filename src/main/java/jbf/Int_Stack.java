/*
 * Keeps ints in an array that starts at 64 slots and doubles when full. pop, top, ith and popn
 * check nothing, so callers must keep within depth.
 */
package jbf;

/** A growable stack of ints. */
public class Int_Stack {
    protected int[] stack = new int[64];
    protected int depth = 0;

    public void push(int i) {
        if (depth == stack.length) {
            // The 65th push copies 64 values into 128 slots.
            int[] bigger = new int[2 * depth];
            System.arraycopy(stack, 0, bigger, 0, depth);
            stack = bigger;
        }
        stack[depth++] = i;
    }

    public int pop() {
        return stack[--depth];
    }

    public int top() {
        return stack[depth - 1];
    }

    public int peek() {
        return top();
    }

    public void popn(int n) {
        depth -= n;
    }

    public void clear() {
        depth = 0;
    }

    public int depth() {
        return depth;
    }

    /** The i-th element from the bottom. */
    public int ith(int i) {
        return stack[i];
    }

    public boolean empty() {
        return depth == 0;
    }
}
