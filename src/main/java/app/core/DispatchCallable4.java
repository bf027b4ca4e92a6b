package app.core;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reply of a JSON API call whose data object goes to the callback as a Map on the main thread
 * (kind 18: the stats of a live stream, api_live.php?action=stats, read from "stats" or the top
 * level). A failed call or success=false hands null.
 */
public final class DispatchCallable4 implements Callback {
    public final int kind;
    public final ValueTransform callback;

    public DispatchCallable4(int kind, ValueTransform callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        deliver(null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        LinkedHashMap<String, Object> data = null;
        try (Response r = response) {
            ResponseBody body = r.body();
            JSONObject json = new JSONObject(body != null ? body.string() : "{}");
            if (r.isSuccessful() && json.optBoolean("success", true)) {
                JSONObject obj = json.optJSONObject(kind == 18 ? "stats" : "data");
                if (obj == null) obj = json;
                data = new LinkedHashMap<>();
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = obj.opt(key);
                    data.put(key, value == JSONObject.NULL ? null : value);
                }
            }
        } catch (Exception e) {
            data = null;
        }
        deliver(data);
    }

    private void deliver(Object value) {
        new Handler(Looper.getMainLooper()).post(() -> callback.invoke(value));
    }
}
