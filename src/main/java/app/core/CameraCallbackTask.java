/*
 * Runnable that hands a capture callback, a CameraCallbackMap and request metadata to one of two
 * static CameraCallbackMap methods, chosen by the kind fixed at construction.
 */
package app.core;

import androidx.camera.camera2.impl.CameraCallbackMap;
import androidx.camera.camera2.pipe.RequestMetadata;
import androidx.camera.core.impl.CameraCaptureCallback;

public final class CameraCallbackTask implements Runnable{
    public final int kind;
    public final CameraCaptureCallback callback;
    public final CameraCallbackMap callbackMap;
    public final RequestMetadata metadata;

    public CameraCallbackTask(CameraCaptureCallback callback, CameraCallbackMap callbackMap, RequestMetadata metadata, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.callbackMap = callbackMap;
        this.metadata = metadata;
    }

    @Override
    public final void run() {
        // Only kind 0 selects p; every other value, negatives included, falls through to g, so an
        // unexpected kind never throws here.
        switch (this.kind) {
            case 0:
                CameraCallbackMap.p(this.callback, this.callbackMap, this.metadata);
                return;
            default:
                CameraCallbackMap.g(this.callback, this.callbackMap, this.metadata);
                return;
        }
    }
}
