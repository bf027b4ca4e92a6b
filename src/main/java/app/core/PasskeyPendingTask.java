package app.core;

import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.PasskeyLoginActivity;
import me.velrator.friendstime.R;

/**
 * A passkey sign-in step of PasskeyLoginActivity that carries no answer of its own, posted to the
 * main thread. Kind 0: no credential that the server allows has its key on this device
 * (core.PollTask 27). Kind 1: the auth_begin request came back with an empty body. Kind 2: the
 * account has no passkey. Kinds 0 to 2 end the attempt and give the button back. Kind 3: the
 * challenge arrived and is being signed; the button stays disabled (TaskDispatcher kind 5).
 */
public final class PasskeyPendingTask implements Runnable {
    public final MaterialButton button;
    public final PasskeyLoginActivity activity;
    public final TextView statusView;
    public final int kind;

    public PasskeyPendingTask(MaterialButton button, PasskeyLoginActivity activity, TextView statusView, int kind) {
        this.button = button;
        this.activity = activity;
        this.statusView = statusView;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            statusView.setText(activity.getString(R.string.passkey_login_checking));
            return;
        }
        button.setEnabled(true);
        button.setText(activity.getString(R.string.passkey_login_button));
        int message;
        switch (kind) {
            case 0:
                message = R.string.passkey_login_no_local_key;
                break;
            case 1:
                message = R.string.passkey_login_empty_answer;
                break;
            default:
                message = R.string.passkey_login_none;
                break;
        }
        statusView.setText(activity.getString(message));
    }
}
