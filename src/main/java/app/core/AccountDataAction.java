/*
 * Runs one of four account-screen steps picked by the type code set at construction. Code 0 opens
 * a warning options dialog whose callback is a new instance with code 2. Code 2 calls
 * showConfirmDialog with an empty string and false. Code 1 hides the status error view and asks
 * the activity for the deletion status. Any other code sends the user to the login screen. Each
 * branch returns Unit, so an instance can serve as a no-argument callback.
 */
package app.core;

import kotlin.Unit;
import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.AccountDataActivity;
import me.velrator.friendstime.LoginActivity;
import app.ui.FtUtils;

public final class AccountDataAction implements Action {
    public final int type;
    public final AccountDataActivity activity;

    public AccountDataAction(AccountDataActivity accountDataActivity, int i) {
        this.type = i;
        this.activity = accountDataActivity;
    }

    @Override // app.core.Action
    public final Object invoke() {
        int i = this.type;
        AccountDataActivity accountDataActivity = this.activity;
        Unit unit = Unit.INSTANCE;
        // The type never changes after construction, and every code other than 0, 1 and 2 takes
        // the login branch.
        switch (i) {
            case 0:
                AccountDataActivity dialogActivity = this.activity;
                String string = dialogActivity.getString(2131951939);
                string.getClass();
                String string2 = dialogActivity.getString(2131951937);
                string2.getClass();
                String string3 = dialogActivity.getString(2131951940);
                string3.getClass();
                FtUtils.showOptionsDialog(dialogActivity, string, string2, string3, dialogActivity.getString(2131951938), "⚠️", true, false, null, new AccountDataAction(dialogActivity, 2), 384);
                return unit;
            case 1:
                AccountDataActivity accountDataActivity2 = accountDataActivity;
                AccountDataActivity accountDataActivity3 = accountDataActivity;
                View view = accountDataActivity2.statusError;
                // statusError is a late-bound activity field; if it is still null, this branch
                // throws an uninitialized-property error and never returns.
                if (view != null) {
                    view.setVisibility(View.GONE);
                    accountDataActivity3.requestDeleteStatus();
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("statusError");
                throw null;
            case 2:
                accountDataActivity.showConfirmDialog("", false);
                return unit;
            default:
                Intent intent = new Intent(accountDataActivity, LoginActivity.class);
                intent.setFlags(268468224);
                accountDataActivity.startActivity(intent);
                // finishAffinity closes this activity and the ones below it in the task with the
                // same affinity, so Back does not lead back to the account screen.
                accountDataActivity.finishAffinity();
                return unit;
        }
    }
}
