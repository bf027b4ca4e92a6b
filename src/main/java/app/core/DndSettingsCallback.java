/*
 * Handles the switches on the do-not-disturb settings screen by writing the new boolean into the
 * "ft_dnd_v1" preferences. Kind 0 stores "enabled", then refreshes the activity's active notice
 * and, when the helper and status row exist, redraws the row's summary from the stored mode. Any
 * other kind stores "silent_calls" and updates nothing else on screen.
 */
package app.core;

import android.content.SharedPreferences;

import me.velrator.friendstime.DndSettingsActivity;
import me.velrator.ftui.FtuiListRow;
import kotlin.jvm.internal.Intrinsics;

public final class DndSettingsCallback implements ValueTransform {
    // 0: toggles do-not-disturb, otherwise toggles silent calls
    public final int kind;
    public final DndSettingsActivity activity;

    public DndSettingsCallback(DndSettingsActivity dndSettingsActivity, int i) {
        this.kind = i;
        this.activity = dndSettingsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        boolean booleanValue = ((Boolean) obj).booleanValue();
        UnitValue unitValue = UnitValue.INSTANCE;
        DndSettingsActivity dndSettingsActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = DndSettingsActivity.defaultIndex;
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the read a few lines below already sees the new value.
                dndSettingsActivity.getSharedPreferences("ft_dnd_v1", 0).edit().putBoolean("enabled", booleanValue).apply();
                dndSettingsActivity.updateActiveNotice();
                SettingsFunction settingsFunction = dndSettingsActivity.helper;
                // The row refresh is skipped without error when the helper or the status row has
                // not been set up yet.
                if (settingsFunction != null) {
                    FtuiListRow ftuiListRow = dndSettingsActivity.statusRow;
                    if (ftuiListRow != null) {
                        SharedPreferences sharedPreferences = dndSettingsActivity.getSharedPreferences("ft_dnd_v1", 0);
                        String string2 = sharedPreferences.getString("modus", null);
                        // Mode is derived in order: "enabled" false gives AUS; otherwise "modus"
                        // equal to "stumm" gives STUMM; any other value, including a missing one,
                        // gives NACHT. Example: enabled true and no "modus" key gives NACHT, and
                        // the helper turns that into the row text.
                        ftuiListRow.setValue((CharSequence) settingsFunction.invoke(!sharedPreferences.getBoolean("enabled", true) ? DoNotDisturbMode.AUS : Intrinsics.areEqual(string2, "stumm") ? DoNotDisturbMode.STUMM : DoNotDisturbMode.NACHT));
                    }
                }
                return unitValue;
            default:
                int i3 = DndSettingsActivity.defaultIndex;
                dndSettingsActivity.getSharedPreferences("ft_dnd_v1", 0).edit().putBoolean("silent_calls", booleanValue).apply();
                return unitValue;
        }
    }
}
