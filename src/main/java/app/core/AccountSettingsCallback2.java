/*
 * Turns a two-argument result callback into work posted on the account settings activity's main
 * handler, so the activity's follow-up runs on the main thread. The kind chosen at construction
 * decides which task is built: kinds 0 and 1 pass the boolean flag and string to
 * AccountSettingsRunnable with those variant numbers, kind 2 forwards an AccessResult to
 * AdminUiTask, and every other kind uses the two-flag AccountSettingsRunnable constructor.
 */
package app.core;

import me.velrator.friendstime.AccountSettingsActivity;

public final class AccountSettingsCallback2 implements ResultCallback4 {
    public final int kind;
    public final AccountSettingsActivity activity;

    public AccountSettingsCallback2(AccountSettingsActivity accountSettingsActivity, int i) {
        this.kind = i;
        this.activity = accountSettingsActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        // The second argument is cast to String in every branch, including kind 2, so a value of
        // another type fails with ClassCastException before anything is posted.
        String str = (String) obj2;
        AccountSettingsActivity accountSettingsActivity = this.activity;
        // Each branch returns this same unit value once its task is queued; the callback never
        // waits for the task to run.
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (i) {
            case 0: {
                boolean booleanValue = ((Boolean) obj).booleanValue();
                accountSettingsActivity.mainHandler.post(new AccountSettingsRunnable(accountSettingsActivity, booleanValue, str, 0));
                return unitValue;
            }
            case 1: {
                boolean booleanValue = ((Boolean) obj).booleanValue();
                accountSettingsActivity.mainHandler.post(new AccountSettingsRunnable(accountSettingsActivity, booleanValue, str, 1));
                return unitValue;
            }
            case 2: {
                // here the first argument is an access result, not a flag
                AccessResult accessResult = (AccessResult) obj;
                int i2 = AccountSettingsActivity.NONE;
                // A null access result throws NullPointerException here, so nothing is posted for
                // it.
                accessResult.getClass();
                accountSettingsActivity.mainHandler.post(new AdminUiTask(accountSettingsActivity, accessResult, 7));
                return unitValue;
            }
            default: {
                boolean booleanValue = ((Boolean) obj).booleanValue();
                accountSettingsActivity.mainHandler.post(new AccountSettingsRunnable(booleanValue, accountSettingsActivity, str));
                return unitValue;
            }
        }
    }
}
