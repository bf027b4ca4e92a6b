package app.core;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * The answer of api_lexikon.php (LexiconApi.fetchLexiconEntry): the JSON body is turned into the
 * screen's value by parser on the OkHttp thread, and that value goes to onResult on the main
 * thread. A failed call or a body that is no JSON object hands null to onResult, like
 * CallbackRunner3 does for the other failures.
 */
public final class LexiconResponseCallback implements Callback {
    public final ValueTransform onResult;
    public final ValueTransform parser;
    public final int kind;

    public LexiconResponseCallback(ValueTransform onResult, ValueTransform parser, int kind) {
        this.onResult = onResult;
        this.parser = parser;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        LexiconApi.mainHandler.post(new CallbackRunner3(this.kind, this.onResult));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        JSONObject json = null;
        try {
            ResponseBody body = response.body();
            String text = body != null ? body.string() : null;
            if (text != null) {
                json = new JSONObject(text);
            }
        } catch (Exception ignored) {
            json = null;
        } finally {
            response.close();
        }
        if (json == null) {
            LexiconApi.mainHandler.post(new CallbackRunner3(this.kind, this.onResult));
            return;
        }
        Object result;
        try {
            result = this.parser.invoke(json);
        } catch (Throwable t) {
            LexiconApi.mainHandler.post(new CallbackRunner3(this.kind, this.onResult));
            return;
        }
        ValueTransform onResult = this.onResult;
        LexiconApi.mainHandler.post(() -> onResult.invoke(result));
    }
}
