package app.core;

import android.widget.TextView;

import java.util.ArrayList;

import me.velrator.friendstime.PrivacyConsentActivity;
import me.velrator.friendstime.R;

/**
 * Runs on the UI thread when one accept POST of the consent gate fails (ResultCallback8, kind 3):
 * the chain stops, the Accept button is usable again and the failure is shown with the HTTP
 * status code; a new tap on the button starts again with the first document.
 */
public final class ConsentErrorTask implements Runnable {
    public final PrivacyConsentActivity activity;
    public final int errorCode;
    public final TextView button;
    public final ArrayList docs;
    public final int kind;

    public ConsentErrorTask(PrivacyConsentActivity activity, int errorCode, TextView button, ArrayList docs, int kind) {
        this.activity = activity;
        this.errorCode = errorCode;
        this.button = button;
        this.docs = docs;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PrivacyConsentActivity act = this.activity;
        if (act.isFinishing() || act.isDestroyed()) {
            return;
        }
        act.setAccepting(false);
        this.button.setEnabled(true);
        this.button.setAlpha(1.0f);
        String message = act.getString(R.string.cp_error_generic);
        // 0 stands for no answer at all (transport failure), so no code is shown then.
        if (this.errorCode > 0) {
            message = message + " (" + this.errorCode + ")";
        }
        MessageBanner.showError(act, message);
    }
}
