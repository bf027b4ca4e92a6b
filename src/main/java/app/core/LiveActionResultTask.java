package app.core;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;

/**
 * The answer to a live action request of LiveStreamCallback (its default kind), run on the main
 * thread: a success shows the server's message when it sent one; a refusal shows its message,
 * else its error code, else a general error text.
 */
public final class LiveActionResultTask implements Runnable {
    public final LiveStreamPlayerActivity activity;
    public final BooleanHolder success;
    public final ResultHolder2 errorCode;
    public final ResultHolder2 message;
    public final int kind;

    public LiveActionResultTask(LiveStreamPlayerActivity activity, BooleanHolder success, ResultHolder2 errorCode, ResultHolder2 message, int kind) {
        this.activity = activity;
        this.success = success;
        this.errorCode = errorCode;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LiveStreamPlayerActivity a = this.activity;
        if (a.isFinishing() || a.isDestroyed()) {
            return;
        }
        String text = this.message.value instanceof String ? (String) this.message.value : "";
        if (this.success.value) {
            if (!StringHelpers.isBlank(text)) {
                MessageBanner.showSuccess(a, text);
            }
            return;
        }
        if (StringHelpers.isBlank(text)) {
            String code = this.errorCode.value instanceof String ? (String) this.errorCode.value : "";
            text = StringHelpers.isBlank(code) ? a.getString(R.string.common_error_body) : code;
        }
        MessageBanner.showWarning(a, text);
    }
}
