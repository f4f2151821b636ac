package jbf;

/** Raised by the scanner. */
public class LexException extends Exception {
    public LexException(String message) {
        super(message);
    }
}
