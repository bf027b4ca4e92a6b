package app.core;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

/**
 * Shows the outcome of a confirm/decline request to the user, with the screen's texts (labels).
 * Kinds 0 to 2 answer the security-report endpoint (wache_meldung.php, MainHandler3.showResult);
 * kinds 3 and up answer the purchase-cancel endpoint (zukauf_aufheben.php,
 * ZukaufHelper.handleResponse). The value is the request's result (JsonOkResult or a failure).
 */
public final class JsonResponseCallback5 implements ValueTransform {
    public final FragmentActivity activity;
    public final JSONObject labels;
    public final int kind;

    public JsonResponseCallback5(FragmentActivity activity, JSONObject labels, int kind) {
        this.activity = activity;
        this.labels = labels;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result) {
        FeedBaseEntity apiResult = (FeedBaseEntity) result;
        if (this.kind < 3) {
            MainHandler3.showResult(this.activity, this.labels, apiResult);
        } else {
            ZukaufHelper.handleResponse(this.activity, this.labels, apiResult);
        }
        return UnitValue.INSTANCE;
    }
}
