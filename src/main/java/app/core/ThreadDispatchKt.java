package app.core;

import ft.ShowRouteMessage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * All work shares one single-thread executor, so queued actions run one at a time in the order
 * submitted.
 */
public abstract class ThreadDispatchKt {
    public static final ExecutorService ioExecutor;
    public static final gc1 ioScope;

    public static final void runOnIoThread(MuteStateHolder muteStateHolder, cx1 action) {
        // While isEnabled() is true the action is dropped, not deferred.
        if (muteStateHolder.isEnabled()) {
            return;
        }
        String name = Thread.currentThread().getName();
        // Already on the RTC thread: run inline instead of queueing.
        if (t26.d0(name, "LK_RTC_THREAD", false)) {
            action.invoke();
        } else {
            ioExecutor.submit(new ShowRouteMessage(muteStateHolder, action, 12));
        }
    }

    public static final Object runSuspending(MuteStateHolder muteStateHolder, sx1 block, vv0 continuation) {
        return sy0.m(new RtcThreadGuardCoroutine(muteStateHolder, block, null, 1), continuation);
    }

    static {
        ExecutorService executorServiceNewSingleThreadExecutor = Executors.newSingleThreadExecutor(new LiveKitThreadFactory());
        ioExecutor = executorServiceNewSingleThreadExecutor;
        ioScope = new gc1(executorServiceNewSingleThreadExecutor);
    }
}
