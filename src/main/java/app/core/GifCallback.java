package app.core;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * OkHttp callback of the authorized GIF requests: hands the response body, parsed as a JSON
 * object, to callback; a failed call, an unsuccessful response or a body that is not JSON gives
 * null.
 */
public final class GifCallback implements Callback {
    public final ValueTransform callback;

    public GifCallback(ValueTransform callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.invoke(null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        JSONObject json = null;
        try (Response r = response) {
            ResponseBody body = r.body();
            if (r.isSuccessful() && body != null) {
                json = new JSONObject(body.string());
            }
        } catch (Exception ignored) {
            json = null;
        }
        callback.invoke(json);
    }
}
