package app.core;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reply of a live-stream gift poll (api_live.php?action=gifts): hands the new gifts (a list of
 * JSONObject) and the id to poll from next to the callback on the main thread. A failed poll
 * hands an empty list and the unchanged sinceId.
 */
public final class ApiCallback3 implements Callback {
    public final int sinceId;
    public final int kind;
    public final ResultCallback4 callback;

    public ApiCallback3(int sinceId, int kind, ResultCallback4 callback) {
        this.sinceId = sinceId;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        deliver(new ArrayList<>(), sinceId);
    }

    @Override
    public void onResponse(Call call, Response response) {
        ArrayList<JSONObject> gifts = new ArrayList<>();
        int next = sinceId;
        try (Response r = response) {
            ResponseBody body = r.body();
            JSONObject json = new JSONObject(body != null ? body.string() : "{}");
            JSONArray arr = json.optJSONArray("gifts");
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject gift = arr.optJSONObject(i);
                    if (gift == null) continue;
                    gifts.add(gift);
                    next = Math.max(next, gift.optInt("id"));
                }
            }
            next = Math.max(next, json.optInt("last_id", next));
        } catch (Exception e) {
            // An unreadable reply counts as no new gifts.
        }
        deliver(gifts, next);
    }

    private void deliver(ArrayList<JSONObject> gifts, int next) {
        new Handler(Looper.getMainLooper()).post(() -> callback.invoke(gifts, next));
    }
}
