/*
 * Owns one single-thread executor built with LiveKitThreadFactory and exposes it both for plain
 * tasks and as a coroutine dispatcher. Both kinds of work therefore run one at a time, in order,
 * on that same thread.
 */
package app.core;

import ft.ShowRouteMessage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ThreadDispatchKt {
    public static final ExecutorService ioExecutor;
    public static final kotlinx.coroutines.ExecutorCoroutineDispatcher ioScope;

    public static final void runOnIoThread(MuteStateHolder muteStateHolder, Action action) {
        // When the holder is enabled, the action is dropped: it is neither run nor queued.
        if (muteStateHolder.isEnabled()) {
            return;
        }
        String name = Thread.currentThread().getName();
        // Already on the RTC thread: run inline instead of queueing.
        if (kotlin.text.StringsKt.startsWith(name, "LK_RTC_THREAD", false)) {
            action.invoke();
        } else {
            // Otherwise the action is wrapped, with the holder, in ShowRouteMessage kind 12 and
            // queued behind earlier tasks.
            ioExecutor.submit(new ShowRouteMessage(muteStateHolder, action, 12));
        }
    }

    /** Runs block on the RTC thread (kind 1 of RtcThreadGuardCoroutine) in a coroutineScope, unless the holder is disposed. */
    public static final Object runSuspending(MuteStateHolder muteStateHolder,
            kotlin.jvm.functions.Function2<? super kotlinx.coroutines.CoroutineScope, ? super kotlin.coroutines.Continuation<Object>, ? extends Object> block,
            kotlin.coroutines.Continuation<Object> continuation) {
        return kotlinx.coroutines.CoroutineScopeKt.coroutineScope(
                (scope, cont) -> new RtcThreadGuardCoroutine(muteStateHolder, block, 1).invoke(scope, cont), continuation);
    }

    static {
        ExecutorService executorServiceNewSingleThreadExecutor = Executors.newSingleThreadExecutor(new LiveKitThreadFactory());
        ioExecutor = executorServiceNewSingleThreadExecutor;
        // Wraps the same executor rather than a second one, so ioScope and ioExecutor share its
        // single thread.
        ioScope = kotlinx.coroutines.ExecutorsKt.from(executorServiceNewSingleThreadExecutor);
    }
}
