/*
 * Captures a listener, request metadata, a sequence number and frame info so that a
 * ComboRequestListener static callback can be posted as a Runnable and run later with exactly
 * these values.
 */
package app.core;

import androidx.camera.camera2.impl.ComboRequestListener;
import androidx.camera.camera2.pipe.FrameInfo;
import androidx.camera.camera2.pipe.Request;
import androidx.camera.camera2.pipe.RequestMetadata;

/** Forwards a frame callback to the listener; kind selects which ComboRequestListener callback runs. */
public final class RequestCallbackRunnable implements Runnable {
    /**
     * 0 runs ComboRequestListener.c; any other value, negatives included, runs
     * ComboRequestListener.j.
     */
    public final int kind;
    public final Request.Listener listener;
    public final RequestMetadata metadata;
    public final long sequenceNumber;
    public final FrameInfo result;

    public RequestCallbackRunnable(
            Request.Listener listener,
            RequestMetadata metadata,
            long sequenceNumber,
            FrameInfo result,
            int kind) {
        this.kind = kind;
        this.listener = listener;
        this.metadata = metadata;
        this.sequenceNumber = sequenceNumber;
        this.result = result;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ComboRequestListener.c(listener, metadata, sequenceNumber, result);
                return;
            default:
                ComboRequestListener.j(listener, metadata, sequenceNumber, result);
                return;
        }
    }
}
