/*
 * Runs one of two deferred updates on an account-data screen, chosen by kind: kind 0 shows a
 * status error, and any other kind shows an export result. Both paths first check that the
 * activity is neither finishing nor destroyed, so a runnable that fires after the screen has
 * closed does nothing.
 */
package app.core;

import me.velrator.friendstime.AccountDataActivity;

public final class AccountDataRunnable implements Runnable {
    public final int kind;
    public final AccountDataActivity activity;

    public AccountDataRunnable(AccountDataActivity accountDataActivity, int i) {
        this.kind = i;
        this.activity = accountDataActivity;
    }

    @Override
    public final void run() {
        int i = this.kind;
        AccountDataActivity accountDataActivity = this.activity;
        switch (i) {
            case 0:
                if (!accountDataActivity.isFinishing() && !accountDataActivity.isDestroyed()) {
                    // The inner string resource is passed as the format argument of the outer one.
                    String string = accountDataActivity.getString(2131951949, accountDataActivity.getString(2131951941));
                    accountDataActivity.showStatusError(string);
                    return;
                }
                return;
            default:
                if (!accountDataActivity.isFinishing() && !accountDataActivity.isDestroyed()) {
                    String string2 = accountDataActivity.getString(2131951941);
                    accountDataActivity.showExportResult(string2);
                    return;
                }
                return;
        }
    }
}
