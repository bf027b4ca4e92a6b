/*
 * Singleton function reference that registers a select clause waiting on a job's join. A job that
 * is no longer Incomplete finishes the select at once with the unit result. Otherwise a
 * JoinSelectHandler is installed to finish it later.
 */
package app.ui;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import app.core.Timing;
import kotlinx.coroutines.selects.SelectBuilder;

public final class RegisterSelectForOnJoinFunction extends FunctionReference implements ChatResult {
    public static final RegisterSelectForOnJoinFunction INSTANCE;

    static {
        // Arity 3 and owner SelectState, together with the target's name and JVM signature.
        RegisterSelectForOnJoinFunction registerSelectForOnJoinFunction = new RegisterSelectForOnJoinFunction(3, SelectState.class, "registerSelectForOnJoin", "registerSelectForOnJoin(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0);
        INSTANCE = registerSelectForOnJoinFunction;
    }

    public RegisterSelectForOnJoinFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        SelectState job = (SelectState) o;
        SelectBuilder select = (SelectBuilder) o1;
        AtomicReferenceFieldUpdater updater = SelectState.stateUpdater;
        Object state;
        VoidValue unit;
        // complete the select at once when the job is done, otherwise wait for its completion
        do {
            state = job.getState();
            boolean incomplete = state instanceof Incomplete;
            unit = VoidValue.INSTANCE;
            if (!incomplete) {
                select.result = unit;
                return unit;
            }
        } while (job.startInternal(state) < 0);
        // The installed handler's handle is kept on the select as its disposableHandle.
        select.disposableHandle = Timing.installHandler(job, true, new JoinSelectHandler(job, select));
        return unit;
    }
}
