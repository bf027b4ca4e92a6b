package app.core;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class JsonResponseCallback2 implements Callback {
    public final ValueTransform callback;

    @Override
    public final void onFailure(Call call, IOException e) {
        call.getClass();
        e.getClass();
        // Callers get null both for a network failure and for a body that is not JSON, and cannot
        // tell the two apart.
        this.callback.invoke(null);
    }

    @Override
    public final void onResponse(Call call, Response res) {
        String text;
        call.getClass();
        res.getClass();
        // A read error or a missing body leaves empty text, which fails to parse below. The
        // response is closed in every case.
        try {
            ResponseBody body = res.body();
            if (body != null) {
                text = body.string();
            } else {
                text = null;
            }
            if (text == null) {
                text = "";
            }
        } catch (Exception unused) {
            text = "";
        } finally {
            res.close();
        }
        // A body that is not valid JSON is passed on as null.
        JSONObject j = null;
        try {
            j = new JSONObject(text);
        } catch (Exception unused2) {}
        JSONObject jSONObject = j;
        this.callback.invoke(jSONObject);
    }

    public JsonResponseCallback2(ValueTransform callback) {
        this.callback = callback;
    }
}
