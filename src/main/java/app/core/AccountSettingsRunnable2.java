/*
 * Shows a success or error banner on an AccountSettingsActivity when run, with the text taken from
 * one of two message pairs. The pair is fixed at construction: the two constructors take the same
 * arguments in opposite order, and that order alone sets caseId to 0 or 1. Case 0 first checks
 * that the activity is still alive and clears its status. Any other caseId shows its banner
 * without either step.
 */
package app.core;

import me.velrator.friendstime.AccountSettingsActivity;

public final class AccountSettingsRunnable2 implements Runnable {
    public final int caseId;
    public final AccountSettingsActivity activity;
    public final boolean success;

    public AccountSettingsRunnable2(AccountSettingsActivity accountSettingsActivity, boolean success) {
        this.caseId = 0;
        this.activity = accountSettingsActivity;
        this.success = success;
    }

    public AccountSettingsRunnable2(boolean success, AccountSettingsActivity accountSettingsActivity) {
        this.caseId = 1;
        this.success = success;
        this.activity = accountSettingsActivity;
    }

    @Override
    public final void run() {
        int caseId = this.caseId;
        AccountSettingsActivity accountSettingsActivity = this.activity;
        boolean success = this.success;
        switch (caseId) {
            case 0:
                // A finishing or destroyed activity gets no banner and keeps its status, so a late
                // run after the screen closes does nothing.
                if (!accountSettingsActivity.isFinishing() && !accountSettingsActivity.isDestroyed()) {
                    AccountSettingsActivity.clearStatus(accountSettingsActivity);
                    if (success) {
                        String string = accountSettingsActivity.getString(2131951892);
                        MessageBanner.showSuccess(accountSettingsActivity, string);
                        break;
                    } else {
                        String string2 = accountSettingsActivity.getString(2131951904);
                        MessageBanner.showError(accountSettingsActivity, string2);
                        break;
                    }
                }
                break;
            default:
                if (success) {
                    String string3 = accountSettingsActivity.getString(2131951862);
                    MessageBanner.showSuccess(accountSettingsActivity, string3);
                    break;
                } else {
                    String string4 = accountSettingsActivity.getString(2131951885);
                    MessageBanner.showError(accountSettingsActivity, string4);
                    break;
                }
        }
    }
}
