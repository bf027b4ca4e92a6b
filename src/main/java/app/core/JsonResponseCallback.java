package app.core;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Both modes parse the body and post the result; they differ only in the tag 0 or 1 given to
 * GifUploadCallback. On failure, mode 0 does nothing and other modes post GifUploadCallback with no response.
 */
public final class JsonResponseCallback implements Callback {
    public final int mode;
    public final UserRulesFragment owner;

    public JsonResponseCallback(UserRulesFragment c1, int i) {
        this.mode = i;
        this.owner = c1;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        switch (this.mode) {
            case 0:
                break;
            default:
                UserRulesFragment c2 = this.owner;
                // A failed upload request is shown like an upload without success: save enabled again, error text.
                c2.handler.post(new GifUploadCallback(c2, null, 1));
                break;
        }
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        switch (this.mode) {
            case 0:
                final UserRulesFragment c = this.owner;
                JSONObject jSONObject = null;
                try {
                    ResponseBody body = response.body();
                    String string = body != null ? body.string() : null;
                    // A missing or empty body makes JSONObject throw. That exception is swallowed,
                    // so null is posted.
                    jSONObject = new JSONObject(string != null ? string : "");
                } catch (Exception unused) {
                } finally {
                    // Closing in finally releases the response even when reading or parsing fails.
                    response.close();
                }
                // Posting moves result handling off the OkHttp callback thread onto the owner's
                // handler.
                c.handler.post(new GifUploadCallback(c, jSONObject, 0));
                break;
            default:
                final UserRulesFragment c2 = this.owner;
                JSONObject jSONObject2 = null;
                try {
                    ResponseBody body2 = response.body();
                    String string2 = body2 != null ? body2.string() : null;
                    jSONObject2 = new JSONObject(string2 != null ? string2 : "");
                } catch (Exception unused2) {
                } finally {
                    response.close();
                }
                c2.handler.post(new GifUploadCallback(c2, jSONObject2, 1));
                break;
        }
    }
}
