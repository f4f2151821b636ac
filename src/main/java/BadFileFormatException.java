/**
 * Exception thrown when an error occur when parsing an LQNS model.
 */
public
class BadFileFormatException extends Exception {

  BadFileFormatException(String message) {
    // Every message gets a fixed "LQNS syntax error" first line.
    super("LQNS syntax error\n" + message);
  }
}
