/*
 * Wraps a call on a CameraX LiveDataObservable as a Runnable so it can be handed to an executor or
 * handler. Mode 0 calls the static d and any other mode calls e, each with the stored observable.
 */
package app.core;

import androidx.camera.core.impl.LiveDataObservable;

public final class ObservableRunnable implements Runnable {
    public final int mode;
    public final LiveDataObservable observable;

    public ObservableRunnable(LiveDataObservable observable, int mode) {
        this.mode = mode;
        this.observable = observable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        LiveDataObservable observable = this.observable;
        switch (mode) {
            case 0:
                androidx.camera.core.impl.LiveDataObservable.d(observable);
                return;
            default:
                androidx.camera.core.impl.LiveDataObservable.e(observable);
                return;
        }
    }
}
