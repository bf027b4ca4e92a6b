/*
 * Subclass of qo2 that returns false from p and passes every Throwable given to q straight to the
 * stored ex1 handler.
 */
package app.core;

public final class ErrorForwardingHandler extends qo2 {
  public final ex1 handler;

  public ErrorForwardingHandler(ex1 handler) {
    super();
    this.handler = handler;
  }

  @Override public final boolean p() {
    return false;
  }

  @Override public final void q(Throwable cause) {
    handler.invoke(cause);
  }
}
