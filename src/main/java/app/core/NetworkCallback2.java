/*
 * OkHttp callback that turns the outcome of one auth request into an AuthResult delivered to
 * callback. The mode decides how failures are worded, and whether the response is wrapped in a
 * ResponseHandler6 with a status code before AuthApi.handleAuthResponse processes it.
 */
package app.core;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class NetworkCallback2 implements Callback {
    public final int mode;
    public final ValueTransform callback;
    public final AuthApi loader;

    public NetworkCallback2(ValueTransform valueTransform, AuthApi authApi, int i) {
        this.mode = i;
        this.callback = valueTransform;
        this.loader = authApi;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        int i = this.mode;
        ValueTransform valueTransform = this.callback;
        // Both arguments are null-checked with getClass() before any mode is handled.
        call.getClass();
        iOException.getClass();
        switch (i) {
            case 0:
                // Two texts go to getFormattedStringOr with a string resource id: the prefixed
                // exception message and the bare message, with "" used when the message is null.
                String concatTwo = CommonUtils.concatTwo("Netzwerk-Fehler: ", iOException.getMessage());
                String message = iOException.getMessage();
                if (message == null) {
                    message = "";
                }
                valueTransform.invoke(new AuthResult(false, RequestUtils.getFormattedStringOr(2131964867, concatTwo, message), null, null, 0, false, null, null, null, null, 2016));
                return;
            case 1:
                String concatTwo2 = CommonUtils.concatTwo("Netzwerk-Fehler: ", iOException.getMessage());
                String message2 = iOException.getMessage();
                if (message2 == null) {
                    message2 = "";
                }
                // Modes 0 and 1 differ only in the last AuthResult argument, 2016 versus 2032.
                valueTransform.invoke(new AuthResult(false, RequestUtils.getFormattedStringOr(2131964867, concatTwo2, message2), null, null, 0, false, null, null, null, null, 2032));
                return;
            default:
                String message3 = iOException.getMessage();
                if (message3 == null) {
                    message3 = "";
                }
                // The default mode skips formatting and passes the raw exception message, or ""
                // when it is null.
                valueTransform.invoke(new AuthResult(false, message3, null, null, 0, false, null, null, null, null, 2016));
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int i = this.mode;
        ValueTransform valueTransform = this.callback;
        AuthApi authApi = this.loader;
        switch (i) {
            case 0:
                // Mode 0 reads a status code from the call and the response. handleAuthResponse
                // then receives a ResponseHandler6 holding that code, 0 and the callback, instead
                // of the callback itself.
                int statusCode = DrawableFactory.getStatusCode(call, response);
                AuthApi.handleAuthResponse(authApi, response, new ResponseHandler6(statusCode, 0, valueTransform));
                return;
            case 1:
                call.getClass();
                response.getClass();
                // Modes other than 0 null-check both arguments and give the callback to
                // handleAuthResponse directly.
                AuthApi.handleAuthResponse(authApi, response, valueTransform);
                return;
            default:
                call.getClass();
                response.getClass();
                AuthApi.handleAuthResponse(authApi, response, valueTransform);
                return;
        }
    }
}
