/*
 * Defers a call that passes a consumer and a surface to one of three static SurfaceRequest
 * members, chosen by kind: 0, 1, or any other value.
 */
package app.core;

import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Consumer;

public final class SurfaceRequestRunnable implements Runnable {
    public final int kind;
    public final Consumer consumer;
    public final Surface surface;

    public SurfaceRequestRunnable(Consumer consumer, Surface surface, int i) {
        this.kind = i;
        this.consumer = consumer;
        this.surface = surface;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Surface surface = this.surface;
        Consumer consumer = this.consumer;
        // The kind is fixed at construction, so each runnable makes the same call every time it
        // runs.
        switch (i) {
            case 0:
                SurfaceRequest.f(consumer, surface);
                return;
            case 1:
                SurfaceRequest.e(consumer, surface);
                return;
            default:
                SurfaceRequest.i(consumer, surface);
                return;
        }
    }
}
