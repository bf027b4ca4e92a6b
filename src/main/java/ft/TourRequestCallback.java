package ft;

import android.os.Handler;
import android.os.Looper;
import app.core.ResultCallback;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONObject;

/**
 * Answer of the feed tour state request (api_engagement fd_tour / fd_tour_done): hands the parsed
 * JSON object, or null on any failure, to the callback on the main thread, unless the tour has
 * been released meanwhile.
 */
public final class TourRequestCallback implements Callback {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final FallListOwner owner;
    private final ResultCallback callback;

    public TourRequestCallback(FallListOwner owner, ResultCallback callback, int kind) {
        this.owner = owner;
        this.callback = callback;
    }

    private void deliver(JSONObject result) {
        MAIN.post(() -> {
            if (!owner.destroyed) {
                callback.invoke(result);
            }
        });
    }

    @Override
    public void onFailure(Call call, IOException e) {
        deliver(null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        JSONObject result = null;
        try (Response r = response) {
            ResponseBody body = r.body();
            if (r.isSuccessful() && body != null) {
                result = new JSONObject(body.string());
            }
        } catch (Throwable ignored) {
            result = null;
        }
        deliver(result);
    }
}
