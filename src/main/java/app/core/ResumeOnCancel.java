/*
 * Job task that, once cancelled, resumes a waiting continuation with the job's current state.
 */
package app.core;

public final class ResumeOnCancel extends JobScopedTask {
   public final Job3 job3;
   public final SuspendOwner3 continuation;

   public ResumeOnCancel(Job3 job, SuspendOwner3 continuation) {
      this.job3 = job;
      this.continuation = continuation;
   }

   public boolean isCancellable() {
      return false;
   }

   public void onCancelled(Throwable cause) {
      Object raw = this.job3.getState();
      // A HandledFailure state is passed on as it is; any other state is unwrapped first.
      Object state = raw instanceof HandledFailure ? raw : AppUtils3.unwrapState(raw);
      this.continuation.resume(this.job3, state);
   }
}
