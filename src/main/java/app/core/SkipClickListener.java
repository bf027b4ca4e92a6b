package app.core;

import android.view.View;
import android.widget.TextView;

import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiPill;

/**
 * Second button of MainActivity's parental consent overlay: asks the server again whether consent
 * has arrived. The overlay closes by itself when it has; otherwise the status line says it is
 * still pending.
 */
public final class SkipClickListener implements View.OnClickListener {
    public final FtuiPill button;
    public final MainActivity activity;
    public final String token;
    public final TextView status;
    public final int textColor;

    public SkipClickListener(FtuiPill button, MainActivity activity, String token, TextView status, int textColor) {
        this.button = button;
        this.activity = activity;
        this.token = token;
        this.status = status;
        this.textColor = textColor;
    }

    @Override
    public void onClick(View view) {
        button.setEnabled(false);
        status.setText(activity.getString(R.string.parental_consent_checking));
        status.setTextColor(textColor);
        // ParentalConsentCallback delivers on the main thread and has already closed the overlay
        // when consent is no longer needed.
        activity.checkParentalConsent(token, success -> {
            button.setEnabled(true);
            if (activity.isFinishing() || activity.isDestroyed() || activity.getOverlayView() == null) {
                return null;
            }
            status.setText(activity.getString(Boolean.TRUE.equals(success)
                    ? R.string.parental_consent_pending : R.string.parental_consent_failed));
            status.setTextColor(textColor);
            return null;
        });
    }
}
