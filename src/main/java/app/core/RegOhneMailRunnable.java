/*
 * Ends the loading state of RegOhneMailActivity and shows an error chosen by mode. Mode 0 shows
 * the network error, mode 2 shows the mail-in-use text, and mode 1 and every other value show the
 * invalid-input text.
 */
package app.core;

import me.velrator.friendstime.R;
import me.velrator.friendstime.RegOhneMailActivity;

public final class RegOhneMailRunnable implements Runnable {

    public final int mode;
    public final RegOhneMailActivity activity;

    public RegOhneMailRunnable(RegOhneMailActivity regOhneMailActivity, int mode) {
        this.mode = mode;
        this.activity = regOhneMailActivity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        RegOhneMailActivity regOhneMailActivity = this.activity;
        switch (mode) {
            case 0:
                // Each branch skips UI calls once the activity is finishing or destroyed.
                if (regOhneMailActivity.isFinishing() || regOhneMailActivity.isDestroyed()) return;
                regOhneMailActivity.setLoading(null, false);
                String string = regOhneMailActivity.getString(R.string.error_network);
                regOhneMailActivity.showError(string);
                return;
            case 1:
                if (regOhneMailActivity.isFinishing() || regOhneMailActivity.isDestroyed()) return;
                regOhneMailActivity.setLoading(null, false);
                String string2 = regOhneMailActivity.getString(R.string.reg_err_invalid);
                regOhneMailActivity.showError(string2);
                return;
            case 2:
                if (regOhneMailActivity.isFinishing() || regOhneMailActivity.isDestroyed()) return;
                regOhneMailActivity.setLoading(null, false);
                String string3 = regOhneMailActivity.getString(R.string.reg_err_mail_in_use);
                regOhneMailActivity.showError(string3);
                return;
            // Any mode other than 0–2 behaves exactly like mode 1.
            default:
                if (regOhneMailActivity.isFinishing() || regOhneMailActivity.isDestroyed()) return;
                regOhneMailActivity.setLoading(null, false);
                String string4 = regOhneMailActivity.getString(R.string.reg_err_invalid);
                regOhneMailActivity.showError(string4);
                return;
        }
    }
}
