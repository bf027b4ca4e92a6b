/*
 * Lets a cancellation interrupt the thread that built this task, and lets the task be disposed
 * once, using one int state that changes only through compare-and-set or right after a won swap.
 * onCancel moves 0 to 2, interrupts owner, then sets 3. disposeJob moves 0 to 1 and disposes the
 * attached handle, or, if cancellation won, waits out state 2 and clears the interrupt flag at 3.
 */
package app.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CancellableSuspension extends JobScopedTask {
    /**
     * The updater finds the field by its name string, so renaming _state$volatile makes class
     * initialization fail.
     */
    public static final AtomicIntegerFieldUpdater stateUpdater = AtomicIntegerFieldUpdater.newUpdater(CancellableSuspension.class, "_state$volatile");
    // 0 = active, 1 = disposed, 2 = interrupting, 3 = interrupted
    private volatile int _state$volatile;
    public Disposable disposable;
    /**
     * Captured at construction, so the interrupt hits the thread that created this object, not the
     * one calling onCancel.
     */
    public final Thread owner = Thread.currentThread();

    public static void illegalState(int state) {
        throw new IllegalStateException(("Illegal state " + state).toString());
    }

    @Override
    public final boolean isPending() {
        return true;
    }

    @Override
    public final void onCancel(Throwable cause) {
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater;
        int state;
        do {
            atomicIntegerFieldUpdater = stateUpdater;
            state = atomicIntegerFieldUpdater.get(this);
            if (state != 0) {
                if (state != 1 && state != 2 && state != 3) {
                    illegalState(state);
                    // illegalState always throws, so this line is never reached.
                    throw null;
                }
                return;
            }
        } while (!atomicIntegerFieldUpdater.compareAndSet(this, state, 2));
        this.owner.interrupt();
        stateUpdater.set(this, 3);
    }

    public final void disposeJob() {
        while (true) {
            AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = stateUpdater;
            int state = atomicIntegerFieldUpdater.get(this);
            if (state != 0) {
                if (state != 2) {
                    if (state == 3) {
                        // Thread.interrupted clears the calling thread's flag. This undoes
                        // onCancel's interrupt only when disposeJob runs on owner.
                        Thread.interrupted();
                        return;
                    } else {
                        // State 1 also lands here, so a second disposeJob call throws
                        // IllegalStateException.
                        illegalState(state);
                        throw null;
                    }
                }
                // Still interrupting: spin until the interrupt completes.
            } else if (atomicIntegerFieldUpdater.compareAndSet(this, state, 1)) {
                Disposable disposable = this.disposable;
                if (disposable != null) {
                    disposable.dispose();
                    return;
                }
                return;
            }
        }
    }
}
