package app.core;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.velrator.friendstime.ExpertApplyActivity;

/**
 * The two callbacks of the certificate upload (ExpertApplyClickListener2 action 1,
 * AttachmentLoader.upload). Kind 0 gets the upload progress in percent and shows it on formWatcher.
 * Kind 1 gets the AttachmentResult: the call is over, the buttons the upload disabled are enabled
 * again, and on success the sent file is dropped and the status reloaded (it lists the
 * certificates); on failure the loader's error text is shown.
 */
public final class CertificateUploadCallback implements ValueTransform {
    public final ExpertApplyActivity activity;
    public final int kind;

    public CertificateUploadCallback(ExpertApplyActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        ExpertApplyActivity activity = this.activity;
        if (kind == 0) {
            int percent = ((Integer) value).intValue();
            ProgressBar progressView = activity.formWatcher;
            if (progressView != null) {
                progressView.setProgress(percent);
            }
            return UnitValue.INSTANCE;
        }
        AttachmentResult result = (AttachmentResult) value;
        // Cleared even for a closed screen, so a finished call is never kept.
        activity.pendingCall = null;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return UnitValue.INSTANCE;
        }
        // Actions 0 and 1 are open again whatever the result.
        activity.verified = false;
        TextView uploadButton = activity.cancelButton;
        if (uploadButton != null) {
            uploadButton.setEnabled(true);
            uploadButton.setText(activity.getString(2131961809));
        }
        View submitButton = activity.submitButton;
        if (submitButton != null) {
            submitButton.setEnabled(true);
        }
        if (result.success) {
            activity.pendingForm = null;
            activity.loadStatus();
        } else {
            MessageBanner.showError(activity, AttachmentLoader.errorMessage(activity, result, AttachmentLoader.IMAGE_RULE));
        }
        return UnitValue.INSTANCE;
    }
}
