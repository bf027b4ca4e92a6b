/*
 * Connects an OkHttp Call to a coroutine continuation. The Callback methods resume the
 * continuation with the Response or with the failure, and invoke cancels the underlying call.
 */
package app.core;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class CallContinuation implements Callback, ValueTransform {
    public final Call call;
    public final kotlinx.coroutines.CancellableContinuation continuation;

    public CallContinuation(Call call, kotlinx.coroutines.CancellableContinuation continuation) {
        this.call = call;
        this.continuation = continuation;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failure that arrives after the call was cancelled is dropped and does not resume the
        // continuation.
        if (!call.isCanceled()) {
            this.continuation.resumeWith(kotlin.ResultKt.createFailure(e));
        }

    }

    @Override
    public void onResponse(Call call, Response response) {
        // The Response itself is the resume value, so the caller owns it from here on.
        this.continuation.resumeWith(response);
    }

    @Override
    public Object invoke(Object cause) {
        try {
            // Any exception thrown by cancel is swallowed, so invoke always returns Unit.
            this.call.cancel();
        } catch (Throwable ignored) {
        }

        return UnitValue.INSTANCE;
    }
}
