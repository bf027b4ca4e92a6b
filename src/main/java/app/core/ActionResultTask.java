/*
 * Reports the outcome of a recommendation action request in the recommendations screen. The
 * constructor stores the activity, a loading indicator, the request result and a mode, and run()
 * branches on the mode. Both branches follow the same steps. First they return early if the
 * activity is going away. A FailureResult shows its message, or a network-error string. A
 * JsonOkResult with a true "success" or "ok" flag completes the indicator, shows a success text
 * and reloads recommendations. Any other JSON shows its "message", then its "error", then a fixed
 * rejection text.
 */
package app.core;

import me.velrator.friendstime.R;
import me.velrator.friendstime.RecommendationsActivity;

import org.json.JSONObject;

public final class ActionResultTask implements Runnable {
    public final RecommendationsActivity activity;
    public final FeedBaseEntity result;
    /**
     * 0 selects the R.string.pick_done success text and any other value selects
     * R.string.pick_passed; the two branches differ in nothing else.
     */
    public final int mode;
    public final LoadingIndicator responseHandler;

    public ActionResultTask(RecommendationsActivity recommendationsActivity, LoadingIndicator ui, FeedBaseEntity result, int mode) {
        this.mode = mode;
        this.activity = recommendationsActivity;
        this.responseHandler = ui;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final int currentMode = mode;
        final FeedBaseEntity feedBaseEntity = result;
        final LoadingIndicator loadingIndicatorVar = responseHandler;
        final RecommendationsActivity recommendationsActivity = activity;
        switch (currentMode) {
            case 0:
                String activityName = "Der Server hat die Aktion abgelehnt.";
                int activityMode = RecommendationsActivity.mode;
                // A finishing or destroyed activity must not get toasts or a reload, so the result
                // is dropped before anything else runs, including the indicator update.
                if (recommendationsActivity.isFinishing() || recommendationsActivity.isDestroyed()) {
                    return;
                }
                loadingIndicatorVar.setBusy(true);
                // The message on a failure result may be null, in which case the localized
                // network-error string is shown; the indicator is not completed on this path.
                if (feedBaseEntity instanceof FailureResult) {
                    FailureResult failureVar = (FailureResult) feedBaseEntity;
                    String statusMsg = failureVar.message;
                    if (statusMsg == null) {
                        statusMsg = recommendationsActivity.getString(R.string.network_error);
                    }
                    UiMessages.showError(recommendationsActivity, statusMsg);
                    return;
                }
                // Only failure and JSON-ok results are handled; any other result type goes to the
                // unmatched-branch helper and ends the task.
                if (!(feedBaseEntity instanceof JsonOkResult)) {
                    MultiTypeHandler.noWhenBranchMatched();
                    return;
                }
                JSONObject jsonResponse = ((JsonOkResult) feedBaseEntity).json;
                // Either flag counts as success, so {"ok":true} without "success" still reloads; a
                // missing or non-boolean flag reads as false.
                if (jsonResponse.optBoolean("success", false) || jsonResponse.optBoolean("ok", false)) {
                    loadingIndicatorVar.complete();
                    String statusMsg = recommendationsActivity.getString(R.string.pick_done);
                    UiMessages.showSuccess(recommendationsActivity, statusMsg);
                    recommendationsActivity.loadRecommendations();
                    return;
                }
                // The error text comes from "message", then "error", then the fixed text, and an
                // empty value moves on to the next source; for example {"error":"quota"} has an
                // empty "message", so "quota" is shown.
                String statusMsg = jsonResponse.optString("message", "");
                if (StringChecks.isNullOrBlank(statusMsg)) {
                    statusMsg = jsonResponse.optString("error", "");
                }
                if (StringChecks.isNullOrBlank(statusMsg)) {
                    statusMsg = activityName;
                }
                UiMessages.showError(recommendationsActivity, statusMsg);
                return;
            default:
                String activityName2 = "Der Server hat die Aktion abgelehnt.";
                int activityMode2 = RecommendationsActivity.mode;
                if (recommendationsActivity.isFinishing() || recommendationsActivity.isDestroyed()) {
                    return;
                }
                loadingIndicatorVar.setBusy(true);
                if (feedBaseEntity instanceof FailureResult) {
                    FailureResult failureVar2 = (FailureResult) feedBaseEntity;
                    String statusMsg2 = failureVar2.message;
                    if (statusMsg2 == null) {
                        statusMsg2 = recommendationsActivity.getString(R.string.network_error);
                    }
                    UiMessages.showError(recommendationsActivity, statusMsg2);
                    return;
                }
                if (!(feedBaseEntity instanceof JsonOkResult)) {
                    MultiTypeHandler.noWhenBranchMatched();
                    return;
                }
                JSONObject jsonResponse2 = ((JsonOkResult) feedBaseEntity).json;
                if (jsonResponse2.optBoolean("success", false) || jsonResponse2.optBoolean("ok", false)) {
                    loadingIndicatorVar.complete();
                    String statusMsg2 = recommendationsActivity.getString(R.string.pick_passed);
                    UiMessages.showSuccess(recommendationsActivity, statusMsg2);
                    recommendationsActivity.loadRecommendations();
                    return;
                }
                String statusMsg2 = jsonResponse2.optString("message", "");
                if (StringChecks.isNullOrBlank(statusMsg2)) {
                    statusMsg2 = jsonResponse2.optString("error", "");
                }
                if (StringChecks.isNullOrBlank(statusMsg2)) {
                    statusMsg2 = activityName2;
                }
                UiMessages.showError(recommendationsActivity, statusMsg2);
                return;
        }
    }
}
