package app.core;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import me.velrator.friendstime.R;
import me.velrator.friendstime.RegisterActivity;

/**
 * The "resend" link of the registration's verify card: asks the server to send the confirmation
 * mail again for the account of token. The link stays disabled and dimmed while the request runs;
 * requestCode only tells the screens' handlers apart and does not change the request.
 */
public final class ResendClickListener implements View.OnClickListener {
    public final RegisterActivity activity;
    public final String token;
    public final int requestCode;

    public ResendClickListener(RegisterActivity activity, String token, int requestCode) {
        this.activity = activity;
        this.token = token;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(View view) {
        // Taps while a request runs do nothing.
        if (!view.isEnabled()) {
            return;
        }
        view.setEnabled(false);
        view.setAlpha(0.6f);
        RegisterActivity act = this.activity;
        act.authApi.resendVerification(value -> {
            AuthResult result = (AuthResult) value;
            new Handler(Looper.getMainLooper()).post(() -> {
                view.setEnabled(true);
                view.setAlpha(1f);
                if (act.isFinishing() || act.isDestroyed()) {
                    return;
                }
                if (result.success) {
                    MessageBanner.showSuccess(act, act.getString(R.string.auth_resend_sent));
                } else {
                    String message = result.message;
                    MessageBanner.showError(act, message != null && !message.isEmpty() ? message : act.getString(R.string.error_network));
                }
            });
            return UnitValue.INSTANCE;
        }, token);
    }
}
