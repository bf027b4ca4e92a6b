package app.core;

public final class AppException extends Exception {
  /**
   * Carries the same text given to super, which is the message meant for the user.
   */
  public final String message;

  public AppException(String userMessage) {
    super(userMessage);
    this.message = userMessage;
  }
}
