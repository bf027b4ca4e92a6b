/*
 * Completion handler for one of several awaited jobs that share a NotCompletedCounter and one
 * continuation. On failure, it tries to resume the continuation with a HandledFailure; only when
 * that attempt yields a token does it complete the resume and call a() on the stored disposer. On
 * success, it decrements the shared counter. The handler that brings the counter to zero gathers
 * each handle's completed value and resumes the continuation with that list. The disposer lives in
 * a volatile field that is read and written through Unsafe, at an offset found once in the static
 * initializer.
 */
package app.core;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ov extends JobScopedTask {
    public static final AtomicReferenceFieldUpdater DISPOSER_UPDATER = AtomicReferenceFieldUpdater.newUpdater(ov.class, Object.class, "_disposer$volatile");
    public static final long DISPOSER_OFFSET;
    private volatile Object _disposer$volatile;
    public Disposable disposable;
    public final NotCompletedCounter counter;
    public final Continuation2 continuation;

    static {
        try {
            // Class initialization fails if the field named _disposer$volatile is renamed or
            // removed.
            DISPOSER_OFFSET = UnsafeAccess.unsafe.objectFieldOffset(ov.class.getDeclaredField("_disposer$volatile"));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public ov(NotCompletedCounter notCompletedCounter, Continuation2 continuation2) {
        this.counter = notCompletedCounter;
        this.continuation = continuation2;
    }

    @Override
    public boolean handlesCancelling() {
        return false;
    }

    @Override
    public void onCompletion(Throwable th) {
        if (th != null) {
            // A null token means the resume was not granted here, so nothing further runs.
            Mention token = this.continuation.tryResumeWithFailure(new HandledFailure(th, false), null);
            if (token != null) {
                this.continuation.completeResumeWith(token);
                pv disposer = getDisposer();
                if (disposer != null) {
                    disposer.a();
                    return;
                }
                return;
            }
            return;
        }
        // The last one to complete resumes the continuation with all results.
        if (NotCompletedCounter.notCompletedCountUpdater.decrementAndGet(this.counter) == 0) {
            // Values follow the order of the handles array, not the order of completion. For
            // example, with a count of 1 before this call, the decrement reaches 0 and this
            // handler builds the list.
            CoroutineBlock[] handles = this.counter.handles;
            ArrayList collectionSizeOrDefault = new ArrayList(handles.length);
            for (CoroutineBlock disposableHandle : handles) {
                collectionSizeOrDefault.add(disposableHandle.getCompletedValue());
            }
            this.continuation.resumeWith(collectionSizeOrDefault);
        }
    }

    public final pv getDisposer() {
        DISPOSER_UPDATER.getClass();
        return (pv) UnsafeAccess.unsafe.getObjectVolatile(this, DISPOSER_OFFSET);
    }

    public final void setDisposer(pv disposeHandlers) {
        DISPOSER_UPDATER.getClass();
        UnsafeAccess.unsafe.putObjectVolatile(this, DISPOSER_OFFSET, disposeHandlers);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
