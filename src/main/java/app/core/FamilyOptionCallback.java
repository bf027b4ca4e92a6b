/*
 * Callback for an index picked from a list of options. It stores the chosen string in the
 * activity's settingValues, under "contact_level" for mode 0 and "timezone" for any other mode,
 * then calls renderState so the screen shows the new value.
 */
package app.core;

import java.util.ArrayList;

import me.velrator.friendstime.FamilyActivity;

public final class FamilyOptionCallback implements ValueTransform {
    public final int mode;
    public final FamilyActivity activity;
    public final ArrayList options;

    public FamilyOptionCallback(FamilyActivity activity, ArrayList options, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.options = options;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        ArrayList options = this.options;
        FamilyActivity activity = this.activity;
        // The argument must be an Integer index into options. An index out of range throws from
        // ArrayList.get before anything is stored.
        int index = (Integer) obj;
        switch (mode) {
            case 0:
                activity.settingValues.put("contact_level", (String) options.get(index));
                activity.renderState();
                // Returns UnitValue.INSTANCE because the callback has no result of its own.
                return unitValue;
            default:
                activity.settingValues.put("timezone", (String) options.get(index));
                activity.renderState();
                return unitValue;
        }
    }
}
