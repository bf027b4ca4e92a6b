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
        switch (kind) {
            case 0: {
                String title = (String) object;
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
                int ordinal = type.ordinal();
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        TeamStanding adminState = AdminAccess.adminState;
                        if (AdminMenu.isAccessible(adminState != null ? Boolean.valueOf(adminState.superAdmin) : null, "native:firma_antraege")) {
                            app.ui.Checks.openNativePage(activity, "native:firma_antraege", "Firmen-Antr\u00e4ge");
                            opened = true;
                        }
                    }
                } else {
                    app.ui.Checks.openNativePage(activity, "native:reports", "Meldungen");
                    opened = true;
                }
                return opened;
            }
            case 2: {
                AdminUserRow user = (AdminUserRow) object;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ActionSheet sheet = SheetFactory.createActionSheet(activity, user.displayName, FormHelpers.joinFour("@", user.username, "", user.suffix), true);
                    // keep the sheet out of screenshots and screen recordings
                    Window window = ((SheetDialog) sheet.dialog).getWindow();
                    if (window != null) {
                        try {
                            window.setFlags(8192, 8192);
                        } catch (Throwable ignored) {
                            // not critical for showing the sheet
                        }
                    }
                    sheet.addHeader("Aktionen");
                    ActionSheet.addItem(sheet, 2131231368, "Profil anzeigen", false, null, null, new AdminUserAction(activity, user, 0), 28);
                    ActionSheet.addItem(sheet, 2131231367, "Nachricht senden", false, null, null, new AdminUserAction(activity, user, 1), 28);
                    sheet.addHeader("Moderation");
                    if (user.isActive) {
                        ActionSheet.addItem(sheet, 2131231774, "Sperren", true, null, "Meldet den User sofort ab", new AdminUserAction(activity, user, 2), 8);
                    } else {
                        ActionSheet.addItem(sheet, 2131231257, "Entsperren", false, null, "Zugang wieder freigeben", new AdminUserAction(activity, user, 3), 12);
                    }
                    sheet.show();
                }
                return UnitValue.INSTANCE;
            }
            case 3: {
                DashboardStats stats = (DashboardStats) object;
                activity.mainHandler.post(new UiRunnable(stats, activity, 14));
                return UnitValue.INSTANCE;
            }
            case 4: {
                List list = (List) object;
                activity.mainHandler.post(new UiRunnable(activity, list, 13));
                return UnitValue.INSTANCE;
            }
            case 5: {
                DashboardCounts counts = (DashboardCounts) object;
                activity.mainHandler.post(new UiRunnable(activity, counts, 12));
                return UnitValue.INSTANCE;
            }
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
