package app.core;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;

/**
 * Answer of api_minor_qr.php?action=rotate (ResponseCallback3 4): rotated is true only when the
 * server made a new code, qrImageUrl is its image (null when none came back) and message the
 * server's text. Runs on OkHttp's thread; on the UI thread the button comes back, the spinner
 * hides, a new image replaces the old one and the outcome is shown. kind names the caller
 * (ActionTask4 6: the profile's own QR sheet).
 */
public final class QrRotateCallback {
    public final ProfileActivity activity;
    public final MaterialButton button;
    public final ProgressBar progress;
    public final ImageView qrImage;
    public final int kind;

    public QrRotateCallback(ProfileActivity activity, MaterialButton button, ProgressBar progress, ImageView qrImage, int kind) {
        this.activity = activity;
        this.button = button;
        this.progress = progress;
        this.qrImage = qrImage;
        this.kind = kind;
    }

    public final void invoke(Boolean rotated, String qrImageUrl, String message) {
        ProfileActivity activity = this.activity;
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            button.setEnabled(true);
            progress.setVisibility(android.view.View.GONE);
            if (Boolean.TRUE.equals(rotated)) {
                if (qrImageUrl != null) {
                    AppUtils6.loadAvatar(qrImage, qrImageUrl);
                }
                MessageBanner.showSuccess(activity, message != null ? message : activity.getString(R.string.qr_rotate_done));
            } else {
                MessageBanner.showError(activity, message != null ? message : activity.getString(R.string.qr_rotate_failed));
            }
        });
    }
}
