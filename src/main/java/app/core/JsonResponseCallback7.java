/*
 * OkHttp callback that parses a JSON reply and reports the outcome to a two-argument callback as
 * (value, error). On success the value comes first with a null error; on any failure the value is
 * null and the second argument carries a message. Kind 0 reads the background_image field, and
 * other kinds read picture. Parse errors and transport errors are routed the same way as a reply
 * whose success is false.
 */
package app.core;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class JsonResponseCallback7 implements Callback {
    public final int kind;
    public final MultiActionCallback3 callback;

    public JsonResponseCallback7(MultiActionCallback3 multiActionCallback3, int kind) {
        this.kind = kind;
        this.callback = multiActionCallback3;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException e) {
        switch (this.kind) {
            case 0:
                // Transport failures reach the callback with a null value, and the IOException
                // message itself may be null.
                this.callback.invoke(null, e.getMessage());
                return;
            default:
                this.callback.invoke(null, e.getMessage());
                return;
        }
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 0:
                try {
                    ResponseBody body = response.body();
                    // A missing body becomes an empty string, which the JSONObject constructor
                    // rejects, so the catch below reports it as an error.
                    String text = body != null ? body.string() : null;
                    if (text == null) {
                        text = "";
                    }
                    JSONObject json = new JSONObject(text);
                    response.close();
                    // optBoolean yields false when the key is absent or not a boolean, so a reply
                    // without success counts as a failure.
                    if (json.optBoolean("success")) {
                        // optString returns an empty string for a missing key, so a success
                        // without this field still passes a non-null value.
                        this.callback.invoke(json.optString("background_image"), null);
                        return;
                    } else {
                        this.callback.invoke(null, json.optString("message"));
                        return;
                    }
                } catch (Exception e) {
                    this.callback.invoke(null, e.getMessage());
                    return;
                }
            default:
                try {
                    ResponseBody body2 = response.body();
                    String text2 = body2 != null ? body2.string() : null;
                    if (text2 == null) {
                        text2 = "";
                    }
                    JSONObject json2 = new JSONObject(text2);
                    response.close();
                    if (json2.optBoolean("success")) {
                        this.callback.invoke(json2.optString("picture"), null);
                        return;
                    } else {
                        this.callback.invoke(null, json2.optString("message"));
                        return;
                    }
                } catch (Exception e2) {
                    this.callback.invoke(null, e2.getMessage());
                    return;
                }
        }
    }
}
