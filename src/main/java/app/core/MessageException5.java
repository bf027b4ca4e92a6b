/*
 * Checked exception that also keeps its message in a public field.
 */
package app.core;

public final class MessageException5 extends Exception {
  public final String message;

  public MessageException5(String message) {
    super(message);
    this.message = message;
  }
}
