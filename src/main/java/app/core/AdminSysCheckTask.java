package app.core;

import me.velrator.friendstime.AdminSysCheckActivity;

public final class AdminSysCheckTask implements Action {
    public final int mode;
    public final AdminSysCheckActivity activity;

    public AdminSysCheckTask(AdminSysCheckActivity adminSysCheckActivity, int i) {
        this.mode = i;
        this.activity = adminSysCheckActivity;
    }

    /**
     * Every mode, including unknown ones, ends in fetchReport, so mode does not change the
     * behaviour. The INITIAL_INDEX values are read but never used.
     */
    @Override
    public final Object invoke() {
        int i = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        AdminSysCheckActivity adminSysCheckActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = AdminSysCheckActivity.INITIAL_INDEX;
                adminSysCheckActivity.fetchReport();
                return unitValue;
            case 1:
                i2 = AdminSysCheckActivity.INITIAL_INDEX;
                adminSysCheckActivity.fetchReport();
                return unitValue;
            case 2:
                i2 = AdminSysCheckActivity.INITIAL_INDEX;
                adminSysCheckActivity.fetchReport();
                return unitValue;
            case 3:
                i2 = AdminSysCheckActivity.INITIAL_INDEX;
                adminSysCheckActivity.fetchReport();
                return unitValue;
            case 4:
                i2 = AdminSysCheckActivity.INITIAL_INDEX;
                adminSysCheckActivity.fetchReport();
                return unitValue;
            default:
                int i3 = AdminSysCheckActivity.INITIAL_INDEX;
                adminSysCheckActivity.fetchReport();
                return unitValue;
        }
    }
}
