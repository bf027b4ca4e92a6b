/*
 * Attaches a future completer for a camera SurfaceRequest by passing the shared request reference,
 * a tag and the completer to one of three static SurfaceRequest helpers. mode 0 selects a, mode 1
 * selects j, and any other value selects c. Whatever the helper returns is handed back to the
 * adapter.
 */
package app.core;

import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

public final class SurfaceRequestResolver implements CallbackToFutureAdapter.Resolver {

    public final int mode;
    public final AtomicReference requestRef;
    public final String tag;

    public SurfaceRequestResolver(AtomicReference requestRef, String tag, int mode) {
        this.mode = mode;
        this.requestRef = requestRef;
        this.tag = tag;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        int m = this.mode;
        String str = this.tag;
        AtomicReference requestReference = this.requestRef;
        switch (m) {
            case 0:
                return SurfaceRequest.a(requestReference, str, completer);
            case 1:
                return SurfaceRequest.j(requestReference, str, completer);
            default:
                return SurfaceRequest.c(requestReference, str, completer);
        }
    }
}
