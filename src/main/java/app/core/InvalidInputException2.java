package app.core;

/**
 * Exception thrown when the input provided is invalid
 */
public class InvalidInputException2 extends IllegalArgumentException {

  /**
   * As an IllegalArgumentException subclass this is unchecked, so callers need not declare it.
   */
  public InvalidInputException2(String message) {
    super(message);
  }

  public InvalidInputException2(String message, Throwable cause) {
    super(message, cause);
  }
}
