/*
 * IllegalStateException subtype that carries only a message, so callers can catch this case apart
 * from other state errors.
 */
package app.core;

public final class StateViolationException extends IllegalStateException {

  public StateViolationException(String message) {
    super(message);
  }

}
