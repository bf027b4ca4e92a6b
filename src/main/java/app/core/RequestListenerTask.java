/*
 * Runnable that forwards one request-metadata event to a camera pipe Request.Listener through one
 * of three ComboRequestListener helpers. The mode picks the helper: 0, 1, or any other value.
 * Holding the listener and the metadata lets the call be posted to another thread instead of being
 * made inline.
 */
package app.core;

import androidx.camera.camera2.impl.ComboRequestListener;
import androidx.camera.camera2.pipe.Request;
import androidx.camera.camera2.pipe.RequestMetadata;

public final class RequestListenerTask implements Runnable {
    public final int mode;
    public final Request.Listener listener;
    public final RequestMetadata metadata;

    public RequestListenerTask(Request.Listener listener, RequestMetadata requestMetadata, int i) {
        this.mode = i;
        this.listener = listener;
        this.metadata = requestMetadata;
    }

    @Override
    public final void run() {
        int i = this.mode;
        RequestMetadata requestMetadata = this.metadata;
        Request.Listener listener = this.listener;
        switch (i) {
            case 0:
                ComboRequestListener.h(listener, requestMetadata);
                return;
            case 1:
                ComboRequestListener.k(listener, requestMetadata);
                return;
            default:
                ComboRequestListener.f(listener, requestMetadata);
                return;
        }
    }
}
