/*
 * Minimal continuation with an empty context; resumeWith stores the outcome in result and drops
 * the delegate reference.
 */
package app.core;

public final class SuspendCaller implements Continuation2 {
   public Continuation2 delegate;
   public Object result;
   public JsonElementParser owner;

   @Override
   public final ContextChain getContext() {
      return EmptyContext.instance;
   }

   @Override
   public final void resumeWith(Object result) {
      this.delegate = null;
      this.result = result;
   }
}
