package jbf;

/** Raised by the parser on a syntax error. */
public class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}
