/*
 * Deferred chat UI update that carries an activity, some text and a flag, and applies one of three
 * effects chosen by mode. Mode 0 shows a success banner or an error banner. Mode 1 updates the
 * recording state or dismisses the preview. Any other mode writes the text into a view and shows
 * or hides an indicator. The three-argument constructor always chooses that last path, through
 * mode 2.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import me.velrator.friendstime.ChatActivity;

public final class ChatTypingRunnable implements Runnable {
    public final int mode;
    public final ChatActivity activity;
    public final String text;
    public final boolean enabled;

    public ChatTypingRunnable(ChatActivity activity, String text, boolean enabled) {
        this.mode = 2;
        this.activity = activity;
        this.text = text;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        boolean enabled = this.enabled;
        String text = this.text;
        ChatActivity activity = this.activity;
        switch (mode) {
            case 0:
                if (enabled) {
                    String string = activity.getString(2131952879);
                    MessageBanner.showSuccess(activity, string);
                } else {
                    // A null text is shown as "?" inside the formatted error message.
                    String message = activity.getString(2131952878, text == null ? "?" : text);
                    MessageBanner.showError(activity, message);
                }
                return;
            case 1:
                if (enabled) {
                    activity.updateRecordingState(text, (String) null);
                } else {
                    activity.dismissPreview();
                }
                return;
            default:
                // Either view may be missing from the current layout, in which case it is skipped
                // without an error.
                TextView textView = (TextView) activity.findViewById(2131362387);
                if (textView != null) {
                    textView.setText(text);
                }
                View indicator = activity.findViewById(2131362386);
                if (indicator != null) {
                    // 0 is VISIBLE and 8 is GONE, so a hidden indicator takes up no space.
                    indicator.setVisibility(enabled ? 0 : 8);
                }
                return;
        }
    }

    public ChatTypingRunnable(boolean enabled, ChatActivity activity, String text, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.activity = activity;
        this.text = text;
    }
}
