/*
 * Handles three admin actions on one user, chosen by kind: kind 0 opens the user insight screen,
 * kind 1 asks for confirmation before flagging, and any other kind shows a sheet of suspension
 * lengths. The flag and suspend paths both require a positive user id that differs from the
 * signed-in user's id. Otherwise they show an error banner and open no dialog.
 */
package app.core;

import android.content.Intent;
import android.view.Window;

import java.util.List;

import me.velrator.friendstime.AdminPanelActivity;
import me.velrator.friendstime.AdminUserInsightActivity;
import me.velrator.friendstime.R;

public final class AdminPanelAction2 implements Action {
    /**
     * Selects the branch in invoke(): 0 for insight, 1 for flagging, and any other value for the
     * suspension sheet.
     */
    public final int kind;
    public final AdminPanelActivity activity;
    public final UserInfo target;

    public AdminPanelAction2(AdminPanelActivity activity, UserInfo user, int i) {
        this.kind = i;
        this.activity = activity;
        this.target = user;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        UserInfo u = this.target;
        AdminPanelActivity activity = this.activity;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (i) {
            case 0: {
                activity.startActivity(new Intent(activity, AdminUserInsightActivity.class).putExtra("user_id", u.id));
                return unitValue;
            }
            case 1: {
                int i4 = u.id;
                SessionStore sessionStore = activity.session;
                int userId = sessionStore.getUserId();
                // Ids of 0 or below, and the admin's own id, never reach the confirm dialog. For
                // example, with session id 7, a target id of 7 shows the no-user error instead.
                if (i4 > 0 && i4 != userId) {
                    String string = activity.getString(R.string.admin_user_x, "@".concat(u.username));
                    // The built prompt text and the user are handed to ActionLambda4 with kind 6
                    // as the dialog's callback.
                    activity.showConfirmDialog(string, false, new ActionLambda4(activity, string, u, 6));
                } else {
                    String string2 = activity.getString(R.string.admin_flag_no_user);
                    MessageBanner.showError(activity, string2);
                }
                return unitValue;
            }
            default: {
                int i6 = u.id;
                SessionStore sessionStore2 = activity.session;
                int userId2 = sessionStore2.getUserId();
                if (i6 > 0 && i6 != userId2) {
                    TaggedHolder q = DialogFactory.createSheet(activity, activity.getString(R.string.admin_suspend_title, "@".concat(u.username)), activity.getString(R.string.admin_suspend_hint), true);
                    Window window = ((SheetDialog) q.second).getWindow();
                    if (window != null) {
                        // Keep the suspension sheet out of screenshots and recents.
                        try {
                            window.setFlags(8192, 8192);
                        } catch (Throwable th) {
                        }
                    }
                    // Adds one option per entry of PERIOD_DAYS, in list order. A value of 0 is
                    // labelled permanent and passes true for the option flag; any other value n
                    // uses the days plural, so 7 gives the plural form for 7.
                    for (Number number : (List<Number>) TruthParser.PERIOD_DAYS) {
                        int intValue = number.intValue();
                        String label = intValue == 0 ? activity.getString(R.string.admin_suspend_permanent)
                                : activity.getResources().getQuantityString(R.plurals.days_count, intValue, Integer.valueOf(intValue));
                        TaggedHolder.addOption(q, R.drawable.ic_warning, label, intValue == 0, null, null, new DaysActionListener(activity, u, label, intValue, 0), 24);
                    }
                    q.showDialog();
                } else {
                    String string3 = activity.getString(R.string.admin_flag_no_user);
                    MessageBanner.showError(activity, string3);
                }
                return unitValue;
            }
        }
    }
}
