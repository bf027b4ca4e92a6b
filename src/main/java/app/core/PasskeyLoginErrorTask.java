/*
 * Runnable that restores a passkey login button after a failure: it re-enables the button, resets
 * its label and writes the throwable's message into the error view. Mode 0 and every other mode
 * differ only in which format string wraps the message. It touches views, so it has to run on the
 * UI thread, for example through a post.
 */
package app.core;

import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.PasskeyLoginActivity;

public final class PasskeyLoginErrorTask implements Runnable {
    public final int mode;
    public final MaterialButton button;
    public final PasskeyLoginActivity activity;
    public final TextView errorView;
    public final Throwable error;

    public PasskeyLoginErrorTask(MaterialButton button, PasskeyLoginActivity activity, TextView textView, Throwable th, int i) {
        this.mode = i;
        this.button = button;
        this.activity = activity;
        this.errorView = textView;
        this.error = th;
    }

    @Override
    public void run() {
        // A throwable with no message is formatted with this empty string rather than the text
        // null.
        String fallback = "";
        switch (this.mode) {
            case 0: {
                button.setEnabled(true);
                button.setText(activity.getString(2131960650));
                String message = error.getMessage();
                errorView.setText(activity.getString(2131960651, message != null ? message : fallback));
                return;
            }
            default: {
                button.setEnabled(true);
                button.setText(activity.getString(2131960650));
                String message = error.getMessage();
                errorView.setText(activity.getString(2131960658, message != null ? message : fallback));
                return;
            }
        }
    }
}
