/**
 * Exception thrown when an incoherence was found on a model.
 */
public
class BadIndexException extends Exception {
  BadIndexException() {
    // Used when no detail is given.
    this("Index internal error");
  }

  BadIndexException( String message ) {
    super( message );
  }
}
