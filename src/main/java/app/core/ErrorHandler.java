/*
 * A coroutine whose job failures are passed, with its context, to AppContextHolder's shared
 * exception handler.
 */
package app.core;

public class ErrorHandler extends AbstractCoroutine {

  public ErrorHandler(ContextChain context, boolean active) {
    super(context, active);
  }

  @Override
  public final boolean handleJobException(Throwable cause) {
    AppContextHolder.handleCoroutineException(this.context, cause);
    return true;
  }
}
