/*
 * Turns the result of the boost info call into one ResultViewUpdater posted on BoostUi's main
 * handler. The updater gets density, activity, layout, sheet, page name and token unchanged.
 * onFailure passes a null JSON, and onResponse does the same when the body is missing or is not a
 * JSON object. The updater therefore treats transport and parse failures alike.
 */
package app.core;

import android.app.Activity;
import android.widget.LinearLayout;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Receives the page's boost info (page_boost.php?action=info) and hands it to the main thread,
 * where ResultViewUpdater fills the boost sheet: the post list, or an error when the request
 * failed (null response).
 */
public final class BoostInfoCallback implements Callback {
    public final Activity activity;
    public final SheetDialog dialog;
    public final LinearLayout layout;
    public final float density;
    public final String pageName;
    public final String token;

    public BoostInfoCallback(Activity activity, SheetDialog dialog, LinearLayout layout, float density, String pageName, String token) {
        this.activity = activity;
        this.dialog = dialog;
        this.layout = layout;
        this.density = density;
        this.pageName = pageName;
        this.token = token;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException e) {
        BoostUi.mainHandler.post(new ResultViewUpdater(this.density, this.activity, this.layout, this.dialog, this.pageName, this.token, null));
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        JSONObject json;
        try {
            ResponseBody body = response.body();
            // A null body becomes "", which JSONObject rejects, so it ends as null like any other
            // parse error.
            json = new JSONObject(body != null ? body.string() : "");
        } catch (Exception e) {
            json = null;
        } finally {
            // Closing in finally releases the response whether parsing succeeded or threw.
            response.close();
        }
        BoostUi.mainHandler.post(new ResultViewUpdater(this.density, this.activity, this.layout, this.dialog, this.pageName, this.token, json));
    }
}
