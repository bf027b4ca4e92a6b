package app.core;

import me.velrator.friendstime.LinktreeActivity;

/**
 * Result of a Linktree sheet request (LinkTreeApi.execute on a worker thread, e.g. kind 1 creating
 * a category, kind 2 moving an item): on the UI thread it frees the sheet flag, then shows the
 * success message and runs onDone, or shows the text errorText gives for the error code.
 */
public final class ActionSheetCallback implements ValueTransform {
    public final int kind;
    public final LinktreeActivity activity;
    public final String successMessage;
    public final ValueTransform errorText;
    public final Action onDone;

    public ActionSheetCallback(LinktreeActivity activity, String successMessage, ValueTransform errorText, Action onDone, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.successMessage = successMessage;
        this.errorText = errorText;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object value) {
        Outcome3 outcome = (Outcome3) value;
        activity.runOnUiThread(() -> {
            SheetUtils.sheetShowing = false;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (outcome != null && outcome.ok) {
                MessageBanner.showSuccess(activity, successMessage);
                onDone.invoke();
            } else {
                MessageBanner.showError(activity, (CharSequence) errorText.invoke(outcome != null ? outcome.errorCode : null));
            }
        });
        return UnitValue.INSTANCE;
    }
}
