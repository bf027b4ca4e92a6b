/*
 * Handles clicks on several login-screen views with one listener class, choosing the action by the
 * kind fixed at construction. Each kind either starts an activity, launches the language picker
 * through the screen's result launcher, or shows an alert dialog built from string resources.
 * Kinds not handled, such as 3, do nothing. The language branch also stores the current language
 * code on the screen before launching.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import me.velrator.friendstime.LanguagePickerActivity;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.RegisterActivity;
import me.velrator.friendstime.SelfTestActivity;

/**
 * Click handler for the login screen: kind 0 opens the language picker, 1 the privacy note on
 * what the login sends, 2 the self test, 4 the registration, and 5 shows the stored cookie choices.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int kind;

    /**
     * kind selects the branch in onClick; activity is the login screen every action runs against.
     */
    public LoginClickListener(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Copied to a local variable so the dialog button lambda below can capture it.
        LoginActivity login = this.activity;
        switch (kind) {
            case 0: {
                // The language before the picker is kept, so the screen is recreated only when
                // the picker changed it.
                try {
                    login.pendingMessage = LanguageManager.getCurrentLanguage(login).code;
                } catch (Throwable th) {
                    // When the language lookup throws, null is stored instead of a code.
                    login.pendingMessage = null;
                }
                // Launched through the screen's result launcher, so the picker's result returns to
                // the login screen.
                login.languageLauncher.launch(new Intent(login, LanguagePickerActivity.class));
                return;
            }
            case 1: {
                // The OK button has no listener, so it only closes the dialog. The neutral button
                // opens the "datenschutz" legal page through LegalDocLauncher kind 1, titled with
                // the same string.
                new AlertDialog.Builder(login)
                        .setTitle(login.getString(R.string.login_privacy_info_title))
                        .setMessage(login.getString(R.string.login_privacy_info_text))
                        .setPositiveButton(login.getString(R.string.ok), null)
                        .setNeutralButton(login.getString(R.string.menu_website_datenschutz),
                                (d, w) -> new LegalDocLauncher(login, 1).invoke("datenschutz",
                                        login.getString(R.string.menu_website_datenschutz), ""))
                        .show();
                return;
            }
            case 2:
                login.startActivity(new Intent(login, SelfTestActivity.class));
                return;
            case 4:
                login.startActivity(new Intent(login, RegisterActivity.class));
                return;
            case 5: {
                // Every choice defaults to false, so a choice that was never saved is shown as
                // off.
                SharedPreferences prefs = login.getSharedPreferences("cookie_prefs", 0);
                String on = login.getString(R.string.login_tracker_on);
                String off = login.getString(R.string.login_tracker_off);
                // The three on/off words fill the text's placeholders in this order: stats,
                // marketing, location.
                String text = login.getString(R.string.login_tracker_info_text,
                        prefs.getBoolean("stats", false) ? on : off,
                        prefs.getBoolean("marketing", false) ? on : off,
                        prefs.getBoolean("location", false) ? on : off);
                new AlertDialog.Builder(login)
                        .setTitle(login.getString(R.string.login_tracker_info_title))
                        .setMessage(text)
                        .setPositiveButton(login.getString(R.string.ok), null)
                        .show();
                return;
            }
            // Any kind without a case, including 3, ignores the click.
            default:
                return;
        }
    }
}
