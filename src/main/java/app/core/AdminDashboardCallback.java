/*
 * Acts as one callback whose kind field picks what invoke does with the value it is given. Kind 0
 * sets a title view, kind 1 opens an admin page for a task type and returns whether it did, and
 * kind 2 shows a moderation sheet for a user. Kinds 3 to 6 and any other kind do no view work
 * here; they post a task to the activity's mainHandler. The activity is held for the object's
 * life, and every kind except 1 returns UnitValue.INSTANCE.
 */
package app.core;

import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.AdminDashboardActivity;

public final class AdminDashboardCallback implements ValueTransform {
    public final int kind;
    public final AdminDashboardActivity activity;

    public AdminDashboardCallback(AdminDashboardActivity adminDashboardActivity, int kind) {
        this.kind = kind;
        this.activity = adminDashboardActivity;
    }

    @Override
    public final Object invoke(Object object) {
        int kind = this.kind;
        boolean opened = false;
        AdminDashboardActivity activity = this.activity;
        // Kinds 0 to 6 match explicitly; any other value lands in default, which posts
        // AdminToggleRunnable with mode 0 where kind 6 uses mode 1.
        switch (kind) {
            case 0: {
                // A non-String argument fails this cast with ClassCastException, which is outside
                // the try below and so reaches the caller.
                String title = (String) object;
                // Any Throwable from the lookup or setText is dropped, so a missing or wrong view
                // never stops the callback from returning normally.
                try {
                    TextView titleView = (TextView) activity.findViewById(2131361966);
                    if (titleView != null) {
                        titleView.setText(title);
                    }
                } catch (Throwable ignored) {
                    // the title is optional
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                AdminTaskType type = (AdminTaskType) object;
                // Ordinal 1 opens the reports page with no further check, ordinal 2 opens the
                // native:firma_antraege page only if AdminMenu.isAccessible allows it, and every
                // other ordinal opens nothing; for example, ordinal 0 returns false.
                int ordinal = type.ordinal();
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        TeamStanding adminState = AdminAccess.adminState;
                        // When AdminAccess.adminState is null a null Boolean is passed, so the
                        // access decision for that case rests with isAccessible.
                        if (AdminMenu.isAccessible(adminState != null ? Boolean.valueOf(adminState.superAdmin) : null, "native:firma_antraege")) {
                            app.ui.Checks.openNativePage(activity, "native:firma_antraege", "Firmen-Antr\u00e4ge");
                            opened = true;
                        }
                    }
                } else {
                    app.ui.Checks.openNativePage(activity, "native:reports", "Meldungen");
                    opened = true;
                }
                // The flag is autoboxed to Boolean, so the caller learns whether a page was
                // actually opened.
                return opened;
            }
            case 2: {
                AdminUser user = (AdminUser) object;
                // A finishing or destroyed activity gets no sheet, because showing a dialog on a
                // closing window is not possible; the call then just returns UnitValue.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // The sheet's title is the user's display name and its subtitle is built from
                    // the username and role; the holder's second element is the dialog itself.
                    TaggedHolder sheet = DialogFactory.createActionSheet(activity, user.displayName, FormHelpers.joinFour("@", user.username, " · ", user.role), true);
                    // keep the sheet out of screenshots and screen recordings
                    Window window = ((SheetDialog) sheet.second).getWindow();
                    if (window != null) {
                        try {
                            window.setFlags(8192, 8192);
                        } catch (Throwable ignored) {
                            // not critical for showing the sheet
                        }
                    }
                    sheet.addHeader("Aktionen");
                    TaggedHolder.addRowDefault(sheet, 2131231368, "Profil anzeigen", false, null, null, new AdminUserAction2(activity, user, 0), 28);
                    TaggedHolder.addRowDefault(sheet, 2131231367, "Nachricht senden", false, null, null, new AdminUserAction2(activity, user, 1), 28);
                    sheet.addHeader("Moderation");
                    // Only one moderation row is added: active users get the lock row with action
                    // code 2, and inactive users get the unlock row with action code 3.
                    if (user.isActive) {
                        TaggedHolder.addRowDefault(sheet, 2131231774, "Sperren", true, null, "Meldet den User sofort ab", new AdminUserAction2(activity, user, 2), 8);
                    } else {
                        TaggedHolder.addRowDefault(sheet, 2131231257, "Entsperren", false, null, "Zugang wieder freigeben", new AdminUserAction2(activity, user, 3), 12);
                    }
                    // show is called only after all headers and rows are added, so the sheet
                    // appears complete.
                    sheet.show();
                }
                return UnitValue.INSTANCE;
            }
            // Kinds 3, 4 and 5 wrap their value in an AdminUiTask (codes 14, 13 and 12) and post
            // it, so the screen update runs later on the handler's thread instead of inside
            // invoke.
            case 3: {
                AdminStats stats = (AdminStats) object;
                activity.mainHandler.post(new AdminUiTask(stats, activity, 14));
                return UnitValue.INSTANCE;
            }
            case 4: {
                List list = (List) object;
                activity.mainHandler.post(new AdminUiTask(activity, list, 13));
                return UnitValue.INSTANCE;
            }
            case 5: {
                HealthStatus health = (HealthStatus) object;
                activity.mainHandler.post(new AdminUiTask(activity, health, 12));
                return UnitValue.INSTANCE;
            }
            // Unboxing a null Boolean here or in default throws NullPointerException before
            // anything is posted.
            case 6: {
                boolean enabled = (Boolean) object;
                activity.mainHandler.post(new AdminToggleRunnable(enabled, activity, 1));
                return UnitValue.INSTANCE;
            }
            default: {
                boolean enabled = (Boolean) object;
                activity.mainHandler.post(new AdminToggleRunnable(enabled, activity, 0));
                return UnitValue.INSTANCE;
            }
        }
    }
}
