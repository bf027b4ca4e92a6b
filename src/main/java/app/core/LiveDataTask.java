/*
 * Runnable that runs one of a ComputableLiveData's two internal runnables, so either path can be
 * handed to an executor as its own task.
 */
package app.core;

import androidx.lifecycle.ComputableLiveData;

public final class LiveDataTask implements Runnable {
    /**
     * A kind of 0 runs the live data's refreshRunnable. Any other value runs its invalidationRunnable.
     */
    public final int kind;
    public final ComputableLiveData liveData;

    public LiveDataTask(ComputableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ComputableLiveData liveData = this.liveData;
        switch (kind) {
            case 0:
                liveData.refreshRunnable.run();
                return;
            default:
                liveData.invalidationRunnable.run();
                return;
        }
    }
}
