package app.core;

import android.content.DialogInterface;

import me.velrator.friendstime.AdminImageSafetyActivity;

/**
 * Closing an image-safety case dialog (ActionClickListener4 kind 5) releases its image preview and
 * clears the activity's field if it still holds that preview, so a newer one is kept. kind is the
 * variant its caller passes.
 */
public final class PreviewDismissListener implements DialogInterface.OnDismissListener {
    public final SecureImagePreview preview;
    public final AdminImageSafetyActivity activity;
    public final int kind;

    public PreviewDismissListener(SecureImagePreview preview, AdminImageSafetyActivity activity, int kind) {
        this.preview = preview;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.preview.release();
        if (this.activity.imagePreview == this.preview) {
            this.activity.imagePreview = null;
        }
    }
}
