package app.core;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * An OkHttp callback that reads the reply body as a JSON object; kind selects where it goes.
 * Kind 4 (the scheduled-live requests of ScheduleDialogs.postScheduleRequest): the object, or null
 * after a transport failure or a body that is not JSON, goes to the one-value callback on
 * ScheduleDialogs' main handler. Kind 10 (the page create request): the object and an error text
 * (the server's "message", or the transport failure's message) go to the two-value callback on
 * the OkHttp thread; the callback posts to its screen itself.
 */
public final class HttpCallback implements Callback {
    public final int kind;
    public final Object callback;

    public HttpCallback(int kind, Object callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        deliver(null, e.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) {
        JSONObject json = null;
        try {
            ResponseBody body = response.body();
            String text = body != null ? body.string() : null;
            json = new JSONObject(text != null ? text : "");
        } catch (Exception ignored) {
            // An unreadable body or one that is not a JSON object counts as no answer.
        } finally {
            response.close();
        }
        String message = null;
        if (json != null) {
            String m = json.optString("message", "");
            if (!StringUtils.isBlank(m)) {
                message = m;
            }
        }
        deliver(json, message);
    }

    private void deliver(JSONObject json, String message) {
        switch (this.kind) {
            case 4: {
                ValueTransform onResult = (ValueTransform) this.callback;
                ScheduleDialogs.mainHandler.post(() -> onResult.invoke(json));
                return;
            }
            default: {
                ((ResultCallback4) this.callback).invoke(json, message);
                return;
            }
        }
    }
}
