/*
 * Callable reference of arity 3 that joins a CoroutineJob into a select. When the job's state is
 * not an ActiveSessionSource, it completes at once by writing Unit as the result. Otherwise it
 * starts the job and registers a JoinCompletionHandler, keeping the returned handle on the
 * SuspendOwner3.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import ft.AlertDialogHelper;

/** Function reference to CoroutineJob's registerSelectForOnJoin. */
public final class RegisterSelectFunction extends FunctionReferenceBase
        implements TriFunction {
    /**
     * Shared instance; the name and JVM signature describe registerSelectForOnJoin on
     * CoroutineJob.
     */
    public static final RegisterSelectFunction INSTANCE = new RegisterSelectFunction(
                3,
                CoroutineJob.class,
                "registerSelectForOnJoin",
                "registerSelectForOnJoin(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V",
                0);

    public RegisterSelectFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        CoroutineJob job = (CoroutineJob) obj;
        SuspendOwner3 suspendOwner3 = (SuspendOwner3) obj2;
        AtomicReferenceFieldUpdater updater = CoroutineJob.STATE_UPDATER;
        Object state;
        UnitValue unit;
        // Re-reads the state until tryStart returns a non-negative value; a negative value means
        // the state changed in between, so the loop retries.
        do {
            state = job.currentState();
            boolean active = state instanceof ActiveSessionSource;
            unit = UnitValue.INSTANCE;
            // Finishes at once with Unit and registers no handler.
            if (!active) {
                suspendOwner3.result = unit;
                return unit;
            }
        } while (job.tryStart(state) < 0);
        // The handle is kept on suspendOwner3 so it can be disposed later.
        suspendOwner3.disposableHandle =
                AlertDialogHelper.invokeOnCompletion(
                        job, true, new JoinCompletionHandler(job, suspendOwner3));
        return unit;
    }
}
