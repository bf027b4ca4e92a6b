/*
 * Turns the outcome of an account settings action into UI on AccountSettingsActivity. Mode 0 shows
 * one of two confirmation dialogs, mode 1 shows a neutral banner, and any other mode shows a
 * success or error banner. The flag picks the variant inside each branch, and text supplies
 * message content, with string resources used when text is null.
 */
package app.core;

import android.content.Context;

import me.velrator.friendstime.AccountSettingsActivity;
import app.ui.FtUtils;

public final class AccountSettingsRunnable implements Runnable {
    public final boolean flag;
    public final AccountSettingsActivity activity;
    public final String text;
    public final int mode;

    /**
     * Always sets mode 2, so run takes the default success-or-error branch.
     */
    public AccountSettingsRunnable(boolean flag, AccountSettingsActivity accountSettingsActivity, String text) {
        this.mode = 2;
        this.flag = flag;
        this.activity = accountSettingsActivity;
        this.text = text;
    }

    public AccountSettingsRunnable(AccountSettingsActivity accountSettingsActivity, boolean flag, String text, int mode) {
        this.mode = mode;
        this.activity = accountSettingsActivity;
        this.flag = flag;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String title;
        String message;
        String confirm;
        int mode = this.mode;
        String text = this.text;
        boolean flag = this.flag;
        switch (mode) {
            case 0: {
                int none = AccountSettingsActivity.NONE;
                AccountSettingsActivity activity = this.activity;
                // Only this dialog branch skips a finishing or destroyed activity; the banner
                // branches show regardless.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (flag) {
                        title = activity.getString(2131951860);
                        title.getClass();
                        // A null text is shown as "?" inside the formatted message rather than
                        // failing.
                        message = activity.getString(2131951856, text == null ? "?" : text);
                        message.getClass();
                        confirm = activity.getString(2131951857);
                        confirm.getClass();
                        // The two dialogs differ in their confirm action: AccountSettingsAction
                        // with code 5 here and code 6 in the non-flag dialog below.
                        FtUtils.showOptionsDialog(activity, title, message, confirm, activity.getString(2131951925), "\ud83d\uddd1\ufe0f", true, false, null, new AccountSettingsAction(activity, 5), 384);
                        return;
                    }
                    title = activity.getString(2131951860);
                    title.getClass();
                    message = activity.getString(2131951855);
                    message.getClass();
                    confirm = activity.getString(2131951854);
                    confirm.getClass();
                    FtUtils.showOptionsDialog(activity, title, message, confirm, activity.getString(2131951925), "\u26a0\ufe0f", true, false, null, new AccountSettingsAction(activity, 6), 384);
                    return;
                }
                return;
            }
            case 1: {
                int none = AccountSettingsActivity.NONE;
                Context context = this.activity;
                if (flag) {
                    // When flag is true the passed text is ignored and a fixed resource string is
                    // shown instead.
                    text = context.getString(2131951913);
                } else if (text == null) {
                    text = context.getString(2131953296);
                    text.getClass();
                }
                // Calling getClass() throws NullPointerException if text is still null, so a null
                // never reaches the banner.
                text.getClass();
                MessageBanner.showWithDefaults(context, text, null, 0L, 12);
                return;
            }
            default: {
                int none = AccountSettingsActivity.NONE;
                Context context = this.activity;
                if (flag) {
                    String success = context.getString(2131951858);
                    success.getClass();
                    MessageBanner.showSuccess(context, success);
                } else {
                    // Uses the same fallback resource as mode 1 when no error text was supplied.
                    if (text == null) {
                        text = context.getString(2131953296);
                        text.getClass();
                    }
                    MessageBanner.showError(context, text);
                }
                return;
            }
        }
    }
}
