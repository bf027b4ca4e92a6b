/*
 * Runs one of the admin image safety screen's actions, chosen by the index fixed at construction:
 * index 2 opens the web page through the screen's ui scaffold, and 0, 1 or any other value reloads
 * the items.
 */
package app.core;

import me.velrator.friendstime.AdminImageSafetyActivity;

public final class AdminImageSafetyAction implements Action {
    public final AdminImageSafetyActivity activity;
    public final int index;

    public AdminImageSafetyAction(AdminImageSafetyActivity adminImageSafetyActivity, int i) {
        this.index = i;
        this.activity = adminImageSafetyActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        UnitValue unit = UnitValue.INSTANCE;
        AdminImageSafetyActivity adminImageSafetyActivity = this.activity;
        switch (i) {
            case 0:
                adminImageSafetyActivity.loadItems();
                return unit;
            case 1:
                adminImageSafetyActivity.loadItems();
                return unit;
            case 2:
                PageScaffold ui = adminImageSafetyActivity.ui;
                // The ui scaffold must be set before this action runs; when it is null, the
                // uninitialised-property error for "ui" is raised instead of opening the page.
                if (ui != null) {
                    ui.openWebPage();
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            default:
                adminImageSafetyActivity.loadItems();
                return unit;
        }
    }
}
