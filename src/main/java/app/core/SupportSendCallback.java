package app.core;

import android.view.View;
import android.widget.TextView;

import me.velrator.friendstime.R;
import me.velrator.friendstime.SupportTicketActivity;

/**
 * Result of a text-only support reply (SupportTicketClickListener 1, through JsonCallback 25):
 * (success, server message). Kind 1 is the reply of SupportTicketActivity.
 */
public final class SupportSendCallback implements BooleanMessageCallback {
    public final SupportTicketActivity activity;
    public final int kind;

    public SupportSendCallback(SupportTicketActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object ok, Object message) {
        // JsonCallback 25 runs this on the HTTP client's thread; the views are touched on the screen's handler.
        activity.handler.post(() -> show(ok != null && (Boolean) ok, (String) message));
        return UnitValue.INSTANCE;
    }

    private void show(boolean success, String text) {
        SupportTicketActivity activity = this.activity;
        // A reply that arrives after the screen finished is dropped.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The send button was disabled when the reply went out; it is enabled again either way.
        View sendButton = activity.sendButton;
        if (sendButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendBtn");
            throw null;
        }
        sendButton.setEnabled(true);
        if (success) {
            TextView replyInput = activity.replyInput;
            if (replyInput == null) {
                Intrinsics.throwUninitializedPropertyAccessException("replyInput");
                throw null;
            }
            replyInput.setText("");
            activity.loadThread(false);
        } else {
            // A blank server message falls back to the generic network error text.
            if (text == null || StringUtils.isBlank(text)) {
                text = activity.getString(R.string.button_alert_network_error);
            }
            MessageBanner.showError(activity, text);
        }
    }
}
