package app.core;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/** Hands whether a call went through (its JSON "success") to a one-value callback as a Boolean. */
public final class ResultCallbackAdapter implements Callback {
    public final int tag;
    public final ResultCallback2 callback;

    public ResultCallbackAdapter(int tag, ResultCallback2 callback) {
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.invoke(Boolean.FALSE);
    }

    @Override
    public void onResponse(Call call, Response response) {
        boolean success = false;
        try (Response r = response) {
            ResponseBody body = r.body();
            success = new JSONObject(body != null ? body.string() : "").optBoolean("success");
        } catch (Exception e) {
            // A body that is not JSON counts as a failed call.
        }
        callback.invoke(Boolean.valueOf(success));
    }
}
