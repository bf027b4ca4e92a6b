/*
 * Reads the result either as the JSON body of a JsonOkResult or as the message of a FailureResult.
 * Kind 0 rewrites the activity's items list, its adapter and its PageScaffold state, while any
 * other kind only shows a toast and, on success, asks the activity to reload.
 */
package app.core;

import android.annotation.SuppressLint;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.ToastHelper;
import me.velrator.friendstime.R;
import me.velrator.friendstime.RecommendationsActivity;

/**
 * Applies an answer of api_recommendations.php on the main thread (posted by
 * RecommendationsCallback). Kind 0 is the list: it replaces the shown requests, or shows the
 * empty or error state. Kind 1 is the answer to closing a request: on success the list is loaded
 * again, otherwise the server's message is shown.
 */
public final class FeedResultRunnable implements Runnable {
    public final RecommendationsActivity activity;
    public final FeedBaseEntity result;
    public final int kind;

    public FeedResultRunnable(RecommendationsActivity activity, FeedBaseEntity result, int kind) {
        this.activity = activity;
        this.result = result;
        this.kind = kind;
    }

    private static boolean isSuccess(JSONObject json) {
        // Either flag counts as success; a missing body (null) is always a failure.
        return json != null && (json.optBoolean("success", false) || json.optBoolean("ok", false));
    }

    /**
     * Tries the server's "error", then its "message", then a transport failure's message, then the
     * fallback string; {"error":"","message":"x"} gives "x".
     */
    private String errorText(JSONObject json, int fallbackRes) {
        String message = null;
        if (json != null) {
            message = json.optString("error", "");
            if (message.length() == 0) {
                message = json.optString("message", "");
            }
        } else if (this.result instanceof FailureResult) {
            // Reached only without a JSON body; an exception with no message yields null here and
            // so the fallback text.
            message = ((FailureResult) this.result).message;
        }
        return message != null && message.length() > 0 ? message : activity.getString(fallbackRes);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void run() {
        RecommendationsActivity activity = this.activity;
        // The activity may be gone by the time this posted task runs; then nothing is touched.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Any other result type counts as having no body, so it takes the failure branches.
        JSONObject json = this.result instanceof JsonOkResult ? ((JsonOkResult) this.result).json : null;
        if (this.kind != 0) {
            if (isSuccess(json)) {
                ToastHelper.showSuccess(activity, activity.getString(R.string.rec_closed));
                activity.loadRecommendations();
            } else {
                ToastHelper.showError(activity, errorText(json, R.string.rec_load_failed));
            }
            return;
        }
        PageScaffold ui = activity.ui;
        // The refresh spinner stops before either outcome, so a failed load does not leave it
        // spinning.
        ui.setRefreshing(false);
        if (!isSuccess(json)) {
            // Entries already shown stay visible; only an empty list gives way to the error state.
            if (activity.items.isEmpty()) {
                // The error state carries a RecommendationsDialogAction of kind 1 for its action.
                ui.showError(errorText(json, R.string.rec_load_failed), new RecommendationsDialogAction(activity, 1));
            } else {
                ToastHelper.showError(activity, errorText(json, R.string.rec_load_failed));
            }
            return;
        }
        JSONArray list = json.optJSONArray("requests");
        // Cleared only after a successful answer, so a failed reload never empties the list.
        activity.items.clear();
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject entry = list.optJSONObject(i);
                // Entries that are not objects are skipped instead of failing the whole page.
                if (entry == null) {
                    continue;
                }
                JSONObject user = entry.optJSONObject("user");
                // A missing user gives a blank name and avatar.
                String label = user != null ? user.optString("name", "") : "";
                String avatar = user != null ? user.optString("profile_pic", "") : "";
                activity.items.add(new QuestionRequest(
                        entry.optInt("id"),
                        entry.optInt("answer_count"),
                        entry.optString("question", ""),
                        entry.optString("place", ""),
                        entry.optString("created_at", ""),
                        label,
                        avatar,
                        entry.optBoolean("named", false)));
            }
        }
        // The adapter is told only after the list is fully rebuilt.
        activity.itemListener.notifyDataSetChanged();
        if (activity.items.isEmpty()) {
            // An answer with no usable entries shows the empty state, not an error.
            ui.showEmptyState(R.drawable.bottom_nav_icon_tint, activity.getString(R.string.rec_title), activity.getString(R.string.rec_empty));
        } else {
            ui.showList();
        }
    }
}
