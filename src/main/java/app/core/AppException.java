package app.core;

public class AppException extends Exception {
  /**
   * Carries the same text given to super, which is the message meant for the user.
   */
  public final String message;

  public AppException(String userMessage) {
    super(userMessage);
    this.message = userMessage;
  }

  /** The same with the failure that caused it. */
  public AppException(String userMessage, Throwable cause) {
    super(userMessage, cause);
    this.message = userMessage;
  }
}
