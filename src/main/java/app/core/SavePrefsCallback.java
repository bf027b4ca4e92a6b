package app.core;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Answer of api_notification_prefs.php?action=set: hands (Boolean success, String message) to the
 * callback. A network failure or an unreadable body gives false with the exception's message or
 * null; success false gives the server's "message" (null when blank).
 */
public final class SavePrefsCallback implements Callback {
    public final ResultCallback4 callback;

    public SavePrefsCallback(ResultCallback4 callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.invoke(Boolean.FALSE, e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        boolean success = false;
        String message = null;
        try {
            ResponseBody body = response.body();
            String text = body != null ? body.string() : "";
            JSONObject json = new JSONObject(text);
            success = json.optBoolean("success");
            if (!success) {
                String m = json.optString("message");
                message = m.trim().isEmpty() ? null : m;
            }
        } catch (Exception e) {
            message = e.getMessage();
        } finally {
            response.close();
        }
        callback.invoke(success, message);
    }
}
