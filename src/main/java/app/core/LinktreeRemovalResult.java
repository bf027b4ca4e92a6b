package app.core;

import me.velrator.friendstime.LinktreeDesignActivity;
import me.velrator.friendstime.LinktreePreviewView;

/**
 * The answer to removing the avatar (mode 0, remove_avatar) or the background image (mode 1,
 * update_design with an empty bg_image_url) on the link-tree design screen, run on the UI thread.
 * It mirrors the upload result (ActionRunnable2 18): a failure shows the message for its error
 * code and changes nothing; a success clears the avatar or the background image in the form and
 * the preview and confirms with the saved message.
 */
public final class LinktreeRemovalResult implements Runnable {
    public final LinktreeDesignActivity activity;
    public final Outcome3 outcome;
    public final int mode;

    public LinktreeRemovalResult(LinktreeDesignActivity activity, Outcome3 outcome, int mode) {
        this.activity = activity;
        this.outcome = outcome;
        this.mode = mode;
    }

    @Override
    public final void run() {
        LinktreeDesignActivity activity = this.activity;
        Outcome3 outcome = this.outcome;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.setLoading(false);
        if (!outcome.ok) {
            String code = outcome.errorCode;
            MessageBanner.showError(activity, activity.uploadErrorMessage(code != null ? code : ""));
            return;
        }
        LinktreePreviewView preview = activity.preview;
        if (this.mode == 0) {
            activity.hasAvatar = false;
            activity.savedMode++;
            preview.setAvatarBitmap(null);
        } else {
            // Only bg_image_url changes (mask keeps every other field), in the current and the
            // initial fields alike, so the form does not count it as an unsaved change.
            Design design = activity.currentFields;
            if (design != null) {
                activity.currentFields = Design.copy(design, null, null, null, null, 0, false, null, null, null, null, "",
                        0, null, null, 0, null, null, null, null, false, false, 2096127);
            }
            Design initial = activity.initialFields;
            if (initial != null) {
                activity.initialFields = Design.copy(initial, null, null, null, null, 0, false, null, null, null, null, "",
                        0, null, null, 0, null, null, null, null, false, false, 2096127);
            }
            activity.savedCount++;
            preview.setBackgroundBitmap(null);
        }
        activity.bindFields();
        MessageBanner.showSuccess(activity, activity.getString(2131959167));
    }
}
