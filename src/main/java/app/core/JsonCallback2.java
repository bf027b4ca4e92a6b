/*
 * OkHttp callback that reads the response body as text, parses it into a JSONObject and hands it
 * to callback. The callback receives null on a network failure, and also when the read or the
 * parse throws an Exception.
 */
package app.core;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.ui.ResourceUtils;

public final class JsonCallback2 implements Callback {
    public final ValueTransform callback;

    public JsonCallback2(ValueTransform valueTransform) {
        this.callback = valueTransform;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        call.getClass();
        iOException.getClass();
        // A network failure reaches the callback as null, the same value as an unparsable body.
        this.callback.invoke(null);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        call.getClass();
        response.getClass();
        JSONObject jSONObject = null;
        try {
            String string;
            try {
                ResponseBody body = response.body();
                string = body != null ? body.string() : null;
                if (string == null) {
                    // A missing body becomes an empty string, which JSONObject rejects, so the
                    // callback gets null.
                    string = "";
                }
            } catch (Throwable th) {
                // Close the response, keeping the read failure as the cause
                ResourceUtils.closeWithCause(response, th);
                throw th;
            }
            // Closed here only after a successful read; the read-failure path has already closed
            // the response above.
            response.close();
            jSONObject = new JSONObject(string);
        } catch (Exception unused) {
        }
        // Reached after both success and caught exceptions, so the callback runs once per
        // response.
        this.callback.invoke(jSONObject);
    }
}
