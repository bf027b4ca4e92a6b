/*
 * Adapts a RequestWithCallback to CallbackToFutureAdapter. When the future's completer is
 * attached, the request and completer go to the static method a for mode 0 or b otherwise, and
 * that method's result is returned as the future's debug tag.
 */
package app.core;

import androidx.camera.core.imagecapture.RequestWithCallback;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CompleterResolver implements CallbackToFutureAdapter.Resolver {
    public final int mode;
    public final RequestWithCallback request;

    public CompleterResolver(RequestWithCallback requestWithCallback, int mode) {
        this.mode = mode;
        this.request = requestWithCallback;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.mode) {
            case 0:
                return RequestWithCallback.a(this.request, completer);
            default:
                return RequestWithCallback.b(this.request, completer);
        }
    }
}
