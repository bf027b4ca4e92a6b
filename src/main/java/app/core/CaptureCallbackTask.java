/*
 * Runnable that replays one camera capture callback later, using the container, session, request
 * and two nanosecond timestamps captured when it was built. In run, mode 0 passes them to
 * CameraCallbackMap.a and any other mode passes them to CameraCallbackMap.h. Both helpers receive
 * the same five arguments in the same order, startNanos before endNanos.
 */
package app.core;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.adapter.CameraUseCaseAdapter;
import androidx.camera.camera2.impl.CameraCallbackMap;

public final class CaptureCallbackTask implements Runnable {

    public final int mode;
    public final CameraUseCaseAdapter.CaptureCallbackContainer container;
    public final CameraCaptureSession session;
    public final CaptureRequest request;
    public final long startNanos;
    public final long endNanos;

    /**
     * Stores every argument as given; nothing is checked for null until run passes them on.
     */
    public CaptureCallbackTask(CameraUseCaseAdapter.CaptureCallbackContainer container, CameraCaptureSession session,
                               CaptureRequest request, long startNanos,
                               long endNanos, int mode) {
        this.mode = mode;
        this.container = container;
        this.session = session;
        this.request = request;
        this.startNanos = startNanos;
        this.endNanos = endNanos;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                long startTimestamp = startNanos;
                CameraCaptureSession session = this.session;
                long timestamp = endNanos;
                CameraCallbackMap.a(this.container, session, this.request, startTimestamp, timestamp);
            }
            default -> {
                long startTimestamp = startNanos;
                CameraCaptureSession session = this.session;
                long timestamp = endNanos;
                CameraCallbackMap.h(this.container, session, this.request, startTimestamp, timestamp);
            }

        }
    }
}
