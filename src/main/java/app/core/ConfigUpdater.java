/*
 * Receives a selection set from a picker and writes its first element into a
 * StaffTimesheetController field chosen by mode, always returning the shared UnitValue.
 */
package app.core;

import java.util.Set;
import kotlin.collections.CollectionsKt;

public final class ConfigUpdater implements ValueTransform {
    public final int mode;
    public final StaffTimesheetController owner;

    public ConfigUpdater(StaffTimesheetController activityGuardAlt, int i) {
        this.mode = i;
        this.owner = activityGuardAlt;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        StaffTimesheetController activityGuardAlt = this.owner;
        Set set = (Set) obj;
        switch (i) {
            case 0:
                set.getClass();
                // Mode 0 handles the period. An empty set gives null and changes nothing, and
                // loadMyEntries runs only when the new period differs, so picking the current
                // period again does not reload.
                String period = (String) CollectionsKt.firstOrNull(set);
                if (period != null && !period.equals(activityGuardAlt.period)) {
                    activityGuardAlt.period = period;
                    activityGuardAlt.loadMyEntries();
                    return unitValue;
                }
                return unitValue;
            default:
                set.getClass();
                // Any other mode stores the absence type and triggers no reload.
                String absenceType = (String) CollectionsKt.firstOrNull(set);
                if (absenceType != null) {
                    activityGuardAlt.absenceType = absenceType;
                }
                return unitValue;
        }
    }
}
