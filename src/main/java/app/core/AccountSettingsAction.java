/*
 * Runs one of several account-settings actions picked by id. Ids 0 to 2 only build arrays of three
 * strings from the host activity's resources. The other ids show dialogs, reload the settings,
 * open the account data screen, or send requests through the activity's apiClient. Every one of
 * those returns UnitValue.INSTANCE.
 */
package app.core;

import android.content.Intent;

import me.velrator.friendstime.AccountDataActivity;
import me.velrator.friendstime.AccountSettingsActivity;
import app.ui.FtUtils;

public final class AccountSettingsAction implements Action {
    public final int id;
    public final AccountSettingsActivity activity;

    public AccountSettingsAction(AccountSettingsActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int i = this.id;
        UnitValue unitValue = UnitValue.INSTANCE;
        AccountSettingsActivity currentActivity = this.activity;
        // Every id other than 0 to 7 takes the default branch, and that includes 8.
        switch (i) {
            case 0:
                int defaultGroupId = AccountSettingsActivity.NONE;
                // Each of cases 0 to 2 returns a new array. Cases 1 and 2 share their first and
                // last entries and differ only in the middle one.
                return new String[]{currentActivity.getString(2131951915), currentActivity.getString(2131951896), currentActivity.getString(2131951914)};
            case 1:
                int defaultGroupId2 = AccountSettingsActivity.NONE;
                return new String[]{currentActivity.getString(2131951895), currentActivity.getString(2131951897), currentActivity.getString(2131951899)};
            case 2:
                int defaultGroupId3 = AccountSettingsActivity.NONE;
                return new String[]{currentActivity.getString(2131951895), currentActivity.getString(2131951896), currentActivity.getString(2131951899)};
            case 3:
                int defaultGroupId4 = AccountSettingsActivity.NONE;
                AccountSettingsActivity activity = currentActivity;
                String activitySetup = activity.getString(2131960800);
                String chatRepository = activity.getString(2131960799);
                // The prompt label and the alternative label both go through AuthHelper, which
                // also receives the activity and the resource string read just above.
                String showPasswordPrompt = AuthHelper.pickLabel(activity, chatRepository);
                String activityResultLauncher = activity.getString(2131960798);
                String string = AuthHelper.pickAltLabel(activity, activityResultLauncher);
                String intentSenderLauncher = activity.getString(2131960793);
                // The fourth argument from the end is the negation of
                // AuthHelper.isCodeModeEnabled. The dialog's result goes to
                // AccountSettingsCallback with kind 6.
                FileTransferUtils.showInputDialog(activity, activitySetup, showPasswordPrompt, string, null, intentSenderLauncher, null, "\ud83d\udd10", true, false, false, 0, !AuthHelper.isCodeModeEnabled(activity), null, new AccountSettingsCallback(activity, 6), 28240);
                return unitValue;
            case 4:
                int defaultGroupId5 = AccountSettingsActivity.NONE;
                currentActivity.hideEmptyState();
                currentActivity.loadSettings();
                return unitValue;
            case 5:
                // apiClient must be set before this case runs. If it is still null, an
                // uninitialised-property exception naming client is thrown and no request goes
                // out.
                ApiClient6 safeClient = currentActivity.apiClient;
                if (safeClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                AccountSettingsCallback2 callback = new AccountSettingsCallback2(currentActivity, 3);
                // Calls the cancel action of the account-deletion endpoint. JsonCallback kind 11
                // forwards the reply to AccountSettingsCallback2 kind 3.
                ApiClient6.requestGet(safeClient, "https://social-app.example/ajax/api_user_delete.php?action=cancel", new JsonCallback(11, callback), 4);
                return unitValue;
            case 6:
                int defaultGroupId6 = AccountSettingsActivity.NONE;
                // Opens AccountDataActivity with an explicit intent on top of this screen.
                currentActivity.startActivity(new Intent(currentActivity, AccountDataActivity.class));
                return unitValue;
            case 7:
                int defaultGroupId7 = AccountSettingsActivity.NONE;
                AccountSettingsActivity activity2 = currentActivity;
                String rtpPlayer = activity2.getString(2131951886);
                String string2 = activity2.getString(2131951888);
                String broadcastActions6 = activity2.getString(2131951884);
                // The dialog's action is a new AccountSettingsAction with id 8. When the dialog
                // invokes it, the default branch runs and sends the logout-others request.
                FtUtils.showOptionsDialog(activity2, rtpPlayer, string2, broadcastActions6, activity2.getString(2131951925), "\ud83d\udeaa", true, false, null, new AccountSettingsAction(activity2, 8), 384);
                return unitValue;
            default:
                ApiClient6 safeClient2 = currentActivity.apiClient;
                // Applies the same apiClient null check as case 5 before any request is built.
                if (safeClient2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                AccountSettingsCallback callback2 = new AccountSettingsCallback(currentActivity, 9);
                // POSTs an empty form body to the logout_others action of the settings endpoint.
                // JsonCallback kind 3 forwards the reply to AccountSettingsCallback kind 9.
                safeClient2.send("https://social-app.example/ajax/api_settings.php?action=logout_others", "POST", JsonFieldReader.emptyFormBody(null, 1, null), new JsonCallback(3, callback2));
                return unitValue;
        }
    }
}
