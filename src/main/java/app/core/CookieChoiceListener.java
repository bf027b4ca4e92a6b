package app.core;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import me.velrator.friendstime.LoginActivity;

/**
 * The two fixed answers of the cookie consent dialog on the login screen: kind 0 accepts only the
 * necessary cookies, kind 1 accepts all. The choice is stored like the custom selection
 * (cookie_prefs, version 1), the dialog closes, and the follow-up action runs on the main looper.
 */
public final class CookieChoiceListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final AlertDialog dialog;
    public final ClientFactory2 followUp;
    public final int kind;

    public CookieChoiceListener(LoginActivity activity, AlertDialog dialog, ClientFactory2 followUp, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.followUp = followUp;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        boolean all = kind == 1;
        SharedPreferences prefs = activity.getSharedPreferences("cookie_prefs", 0);
        // Necessary cookies are always on; stats, marketing and location follow the answer.
        prefs.edit().putBoolean("accepted", true).putLong("accepted_at", System.currentTimeMillis())
                .putBoolean("stats", all).putBoolean("marketing", all).putBoolean("location", all)
                .putInt("version", 1).apply();
        dialog.dismiss();
        ClientFactory2 action = this.followUp;
        if (action != null) {
            new Handler(Looper.getMainLooper()).post(action::invoke);
        }
    }
}
