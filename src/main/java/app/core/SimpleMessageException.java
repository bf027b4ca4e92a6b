/*
 * A concrete MessageException that only passes its message to the superclass.
 */
package app.core;

public final class SimpleMessageException extends MessageException {
  public static final int $stable = 0;

  public SimpleMessageException(String str) {
    super(str);
  }
}
