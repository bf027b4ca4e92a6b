package app.core;

import android.app.Activity;

import org.json.JSONObject;

/** The shared handling of an admin screen's load result on its PageScaffold. */
public final class UiFeedback {
    private UiFeedback() {
    }

    /**
     * A transport error shows the error state with retry (401/403 show the no-access state). A
     * body refused by the server (neither "success" nor "ok") shows its "message", else its
     * "error", else a fixed sentence, with retry. An accepted body goes to onSuccess.
     */
    public static void handleApiResult(Activity activity, PageScaffold ui, FeedBaseEntity result, Action retry,
            ValueTransform onSuccess) {
        if (activity.isFinishing()) {
            return;
        }
        if (result instanceof FailureResult) {
            FailureResult error = (FailureResult) result;
            if (error.httpCode == 401 || error.httpCode == 403) {
                ui.showNoAccess(error.message);
            } else {
                ui.showError(error.message, retry);
            }
            return;
        }
        if (result instanceof JsonOkResult) {
            JSONObject json = ((JsonOkResult) result).json;
            if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
                String message = json.optString("message", "");
                if (StringUtils.isBlank(message)) {
                    message = json.optString("error", "");
                }
                ui.showError(StringUtils.isBlank(message) ? "Der Server hat die Aktion abgelehnt." : message, retry);
                return;
            }
            onSuccess.invoke(json);
        }
    }
}
