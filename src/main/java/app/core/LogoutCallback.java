package app.core;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Result of one logout attempt (AuthApi.sendLogout). A network failure or a 5xx reply is retried
 * up to {@link #MAX_ATTEMPTS} attempts in all, so the server-side session is ended even on a flaky
 * connection; any other reply, or the last failure, goes to the callback as an AuthResult.
 */
public final class LogoutCallback implements Callback {
    public static final int MAX_ATTEMPTS = 3;

    public final int attempt;
    public final AuthApi api;
    public final ResultCallback2 callback;
    public final String bearerToken;

    public LogoutCallback(int attempt, AuthApi api, ResultCallback2 callback, String bearerToken) {
        this.attempt = attempt;
        this.api = api;
        this.callback = callback;
        this.bearerToken = bearerToken;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        if (attempt < MAX_ATTEMPTS) {
            api.sendLogout(attempt + 1, callback, bearerToken);
            return;
        }
        String message = e.getMessage();
        if (message == null) {
            message = "";
        }
        callback.invoke(new AuthResult(false, RequestUtils.getFormattedStringOr(2131964867, "Netzwerk-Fehler: " + message, message), null, null, 0, false, null, null, null, null, 2016));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.code() >= 500 && attempt < MAX_ATTEMPTS) {
            response.close();
            api.sendLogout(attempt + 1, callback, bearerToken);
            return;
        }
        AuthApi.handleAuthResponse(api, response, callback);
    }
}
