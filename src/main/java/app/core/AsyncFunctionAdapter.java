/*
 * Adapts one of two VirtualCameraControl static functions to the CameraX AsyncFunction interface,
 * with kind, fixed at construction, choosing which one. The stored future and the input both go to
 * the chosen function, and its returned future becomes the result.
 */
package app.core;

import androidx.camera.core.imagecapture.CameraCapturePipeline;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.core.streamsharing.VirtualCameraControl;

import java.util.concurrent.ExecutionException;

public final class AsyncFunctionAdapter implements AsyncFunction {
    public final int kind;
    public final FutureResult future;

    public AsyncFunctionAdapter(FutureResult future, int kind) {
        this.kind = kind;
        this.future = future;
    }

    public final FutureResult apply(Object obj) throws InterruptedException, ExecutionException {
        int kind = this.kind;
        FutureResult future = this.future;
        // Kind 0 expects a CameraCapturePipeline input. Every other kind casts the input to Void,
        // so a non-null input of another type throws ClassCastException.
        switch (kind) {
            case 0:
                return VirtualCameraControl.c(future, (CameraCapturePipeline) obj);
            default:
                return VirtualCameraControl.b(future, (Void) obj);
        }
    }
}
