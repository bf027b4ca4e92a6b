package app.core;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONObject;

/**
 * Response of the session refresh that MainActivity sends on start: takes over the user's age and
 * consent flags from the returned user object. A failed refresh leaves the stored session as it
 * is.
 */
public final class SessionRefreshCallback implements Callback {
    public final SessionStore session;
    public final int kind;

    public SessionRefreshCallback(SessionStore session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) {
                return;
            }
            JSONObject json = new JSONObject(body.string());
            if (json.optBoolean("success", false)) {
                session.updateAgeFlags(json.optJSONObject("user"));
            }
        } catch (Exception ignored) {
        }
    }
}
