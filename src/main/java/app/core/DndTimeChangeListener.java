/*
 * Saves a do-not-disturb start or end time picked as hour and minute, then refreshes the screen.
 * caseId 0 writes the start and any other value writes the end. Both preference keys are rewritten
 * on every call: the untouched one is read back and passed through AppUtils6.coerceInt with the
 * same 0 and 1439 bounds as the new value.
 */
package app.core;

import me.velrator.friendstime.DndSettingsActivity;

public final class DndTimeChangeListener implements ResultCallback4 {
    public final int caseId;
    public final DndSettingsActivity activity;

    public DndTimeChangeListener(DndSettingsActivity dndSettingsActivity, int caseId) {
        this.caseId = caseId;
        this.activity = dndSettingsActivity;
    }

    @Override
    public final Object invoke(Object hourValue, Object minuteValue) {
        int caseId = this.caseId;
        UnitValue unitValue = UnitValue.INSTANCE;
        DndSettingsActivity dndSettingsActivity = this.activity;
        // Times are stored as minutes since midnight: 22:30 gives 22 * 60 + 30 = 1350, and the
        // bounds 0 to 1439 span 00:00 to 23:59.
        int hour = ((Integer) hourValue).intValue();
        int minute = ((Integer) minuteValue).intValue();
        switch (caseId) {
            case 0:
                // New start time; the stored end time is kept
                dndSettingsActivity.getSharedPreferences("ft_dnd_v1", 0).edit().putInt("start_minutes", AppUtils6.coerceInt((hour * 60) + minute, 0, 1439)).putInt("end_minutes", AppUtils6.coerceInt(dndSettingsActivity.getSharedPreferences("ft_dnd_v1", 0).getInt("end_minutes", 420), 0, 1439)).apply();
                // apply updates the in-memory preferences at once, so these refreshes already read
                // the new values even before the disk write ends.
                dndSettingsActivity.updateTimeRows();
                dndSettingsActivity.updateActiveNotice();
                return unitValue;
            default:
                // New end time; the stored start time is kept
                dndSettingsActivity.getSharedPreferences("ft_dnd_v1", 0).edit().putInt("start_minutes", AppUtils6.coerceInt(dndSettingsActivity.getSharedPreferences("ft_dnd_v1", 0).getInt("start_minutes", 1320), 0, 1439)).putInt("end_minutes", AppUtils6.coerceInt((hour * 60) + minute, 0, 1439)).apply();
                dndSettingsActivity.updateTimeRows();
                dndSettingsActivity.updateActiveNotice();
                return unitValue;
        }
    }
}
