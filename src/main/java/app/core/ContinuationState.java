package app.core;

/**
 * Suspend-Kontinuation: speichert Label und Locals, damit die Ausführung nach
 * Suspension und Resume an derselben Stelle fortgesetzt wird.
 */
public final class ContinuationState extends InterceptingContinuation {
   public int label;
   public SuspendOwner repository;
   public ResultHolder2 pendingHolder;
   public ResultHolder2 resultHolder;
   public String token;
   public UserRecord user;
   public Object result;

   public ContinuationState(Continuation2 completion) {
	  super(completion);
   }

   @Override
   public final Object invokeSuspend(Object outcome) {
	  this.result = outcome;
	  // The sign bit marks a resumption, so continueSuspend resumes at the saved label with this
	  // state. This is the usual coroutine state-machine convention.
	  this.label |= Integer.MIN_VALUE;
	  return SuspendOwner.continueSuspend(null, null, null, null, null, this);
   }
}
