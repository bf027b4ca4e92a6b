/*
 * Resume state for a suspending forEach: invokeSuspend stores the resumed value, sets label's sign
 * bit and re-enters ThrowableUtils.forEachSuspending with itself.
 */
package app.core;

import java.util.Iterator;

public final class IteratorContinuation extends InterceptingContinuation {
  public Iterator L$1;
  public Object result;
  public int label;

  public IteratorContinuation(CompletionContinuation completion) {
    super(completion);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return ThrowableUtils.forEachSuspending(null, this);
  }
}
