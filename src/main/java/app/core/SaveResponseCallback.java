package app.core;

import me.velrator.friendstime.AdminModulWartungActivity;

/**
 * Reply of a maintenance switch of {@link AdminModulWartungActivity}
 * (api_admin_firma.php?res=wartung&action=setzen), handled on the main thread: the save lock is
 * released and the caller's control enabled again; on success its dialog closes and the list is
 * reloaded, otherwise the server's message is shown.
 */
public final class SaveResponseCallback implements ValueTransform {
    public final AdminModulWartungActivity activity;
    /** The dialog controls that were disabled while saving; null when the save came from a row button. */
    public final LoadingIndicator indicator;

    public SaveResponseCallback(AdminModulWartungActivity activity, LoadingIndicator indicator) {
        this.activity = activity;
        this.indicator = indicator;
    }

    @Override
    public Object invoke(final Object result) {
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.saveInProgress = false;
                if (indicator != null) {
                    indicator.setEnabled(true);
                }
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (result instanceof JsonOkResult) {
                    org.json.JSONObject json = ((JsonOkResult) result).json;
                    if (json.optBoolean("success", false) || json.optBoolean("ok", false)) {
                        if (indicator != null && indicator.dialog != null) {
                            indicator.dialog.dismiss();
                        }
                        MessageBanner.showSuccess(activity, "Gespeichert");
                        activity.loadMaintenanceList();
                    } else {
                        MessageBanner.showError(activity, ApiRequests.extractErrorMessage(json));
                    }
                } else if (result instanceof FailureResult) {
                    String message = ((FailureResult) result).message;
                    MessageBanner.showError(activity, message != null ? message : "Speichern fehlgeschlagen");
                } else {
                    MessageBanner.showError(activity, "Speichern fehlgeschlagen");
                }
            }
        });
        return kotlin.Unit.INSTANCE;
    }
}
