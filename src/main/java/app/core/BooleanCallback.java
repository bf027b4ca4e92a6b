/*
 * Adapts an OkHttp Callback to a CallbackTask that receives one Boolean. Each outcome ends with
 * one invoke: a network failure reports false, and a response reports the JSON "success" flag,
 * defaulting to false. The mode field picks a branch, but both branches of each method run the
 * same steps.
 */
package app.core;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class BooleanCallback implements Callback {
    public final int mode;
    public final CallbackTask callback;

    /**
     * The completion comes first in the argument list, then the value stored in mode.
     */
    public BooleanCallback(CallbackTask completion, int sourceId) {
        this.mode = sourceId;
        this.callback = completion;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException e) {
        // A failed call never reaches onResponse, so false is delivered here for every mode.
        switch (this.mode) {
            case 0:
                CallbackTask callbackTask = this.callback;
                Boolean result = Boolean.FALSE;
                callbackTask.invoke(result);
                return;
            default:
                CallbackTask callbackTask2 = this.callback;
                Boolean result2 = Boolean.FALSE;
                callbackTask2.invoke(result2);
                return;
        }
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        switch (this.mode) {
            case 0:
                boolean success = false;
                // Any exception from reading or parsing the body, such as non-JSON text, is
                // swallowed and leaves success false.
                try {
                    ResponseBody body = response.body();
                    String text = body != null ? body.string() : null;
                    // A missing body is parsed as "{}", so optBoolean yields false instead of the
                    // parse throwing.
                    JSONObject json = new JSONObject(text == null ? "{}" : text);
                    success = json.optBoolean("success");
                } catch (Exception e) {
                }
                // The response is closed after the body is read and before the callback runs,
                // whether or not parsing succeeded.
                response.close();
                this.callback.invoke(Boolean.valueOf(success));
                break;
            default:
                boolean success2 = false;
                try {
                    ResponseBody body2 = response.body();
                    String text2 = body2 != null ? body2.string() : null;
                    JSONObject json2 = new JSONObject(text2 == null ? "{}" : text2);
                    success2 = json2.optBoolean("success");
                } catch (Exception e2) {
                }
                response.close();
                this.callback.invoke(Boolean.valueOf(success2));
        }
    }
}
