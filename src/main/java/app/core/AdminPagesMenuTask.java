package app.core;

import me.velrator.friendstime.AdminPagesMenuActivity;
import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.R;

/**
 * Kind 0 registers the index, 1 returns the preferences file, 2 opens the team inbox, and others
 * open "my rights". Only kind 1 returns SharedPreferences instead of UnitValue.INSTANCE.
 */
public final class AdminPagesMenuTask implements Action {
    public final int kind;
    public final AdminPagesMenuActivity activity;

    public AdminPagesMenuTask(AdminPagesMenuActivity adminPagesMenuActivity, int i) {
        this.kind = i;
        this.activity = adminPagesMenuActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        AdminPagesMenuActivity adminPagesMenuActivity = this.activity;
        switch (i) {
            case 0:
                adminPagesMenuActivity.registerIndex();
                return unitValue;
            case 1:
                // Mode 0 is Context.MODE_PRIVATE. The file name must stay fixed, or values stored
                // earlier are no longer found.
                return adminPagesMenuActivity.getSharedPreferences("admin_menue_1326", 0);
            case 2:
                RegexPattern idPattern = AdminSchirmActivity.ID_PATTERN;
                String string = adminPagesMenuActivity.getString(R.string.dsa_w_team_inbox);
                // getClass() only forces a null check before the string is passed on as the screen title.
                string.getClass();
                // This opens the admin screen as the default branch does; only the key and the text
                // resource differ.
                UiHelpers.openEntry(adminPagesMenuActivity, "team_inbox", string, null);
                return unitValue;
            default:
                RegexPattern pattern = AdminSchirmActivity.ID_PATTERN;
                String rightsText = adminPagesMenuActivity.getString(R.string.dsa_w_my_rights);
                rightsText.getClass();
                UiHelpers.openEntry(adminPagesMenuActivity, "my_rights", rightsText, null);
                return unitValue;
        }
    }
}
