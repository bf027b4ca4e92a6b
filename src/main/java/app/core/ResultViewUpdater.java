/*
 * Fills a boost sheet's container with the result of a request, as long as the sheet can still be
 * shown. If the response's success is true, BoostUi renders the posts using the two texts.
 * Otherwise the container is cleared and shows a save-error title above a hint. The hint holds the
 * response's message, or a please-try-again fallback.
 */
package app.core;

import android.app.Activity;
import android.widget.LinearLayout;

import me.velrator.friendstime.R;

import org.json.JSONObject;

public final class ResultViewUpdater implements Runnable {
    public final Activity activity;
    public final float density;
    public final String primaryText;
    public final JSONObject response;
    public final String secondaryText;
    public final SheetDialog dialog;
    public final LinearLayout container;

    public ResultViewUpdater(float density, Activity activity, LinearLayout container, SheetDialog dialog, String primaryText, String secondaryText, JSONObject response) {
        this.response = response;
        this.activity = activity;
        this.dialog = dialog;
        this.container = container;
        this.primaryText = primaryText;
        this.density = density;
        this.secondaryText = secondaryText;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        SheetDialog dialog = this.dialog;
        // When BoostUi says the dialog cannot be shown, the container is left untouched.
        if (!BoostUi.canShowDialog(activity, dialog)) {
            return;
        }
        JSONObject response = this.response;
        LinearLayout linearLayout = this.container;
        float f = this.density;
        if (response != null && response.optBoolean("success")) {
            BoostUi.renderBoostPosts(f, activity, linearLayout, dialog, this.primaryText, this.secondaryText, response);
            return;
        }
        String title = activity.getString(R.string.save_error);
        String message = response != null ? response.optString("message") : null;
        // optString returns an empty string for a missing key, and the blank check turns that into
        // the fallback. A message is null only when the response itself is null, which leads
        // straight to the fallback.
        if (message != null) {
            if (StringUtils.isBlank(message)) {
                message = null;
            }
            if (message == null) {
                message = activity.getString(R.string.please_try_again);
            }
        } else {
            message = activity.getString(R.string.please_try_again);
        }
        linearLayout.removeAllViews();
        linearLayout.addView(BoostUi.createTitle(activity, title));
        linearLayout.addView(BoostUi.createHint(activity, f, message));
    }
}
