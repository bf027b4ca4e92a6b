/*
 * Runs one of three actions on a BiometricSettingsActivity, chosen by the index given at
 * construction, and returns UnitValue.INSTANCE. Index 0 only shows the disabled banner, index 1
 * stores the enabled setting and updates the subtitle, and any other index unchecks the switch and
 * refreshes the subtitle.
 */
package app.core;

import android.content.SharedPreferences;

import me.velrator.friendstime.BiometricSettingsActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiSwitchRow;
import kotlin.jvm.internal.Intrinsics;

public final class DialogAction implements Action {
    public final int index;
    public final BiometricSettingsActivity activity;

    public DialogAction(BiometricSettingsActivity biometricSettingsActivity, int index) {
        this.index = index;
        this.activity = biometricSettingsActivity;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        UnitValue unitValue = UnitValue.INSTANCE;
        BiometricSettingsActivity biometricSettingsActivity = this.activity;
        switch (index) {
            // Shows the banner without touching prefs or the switch.
            case 0:
                int flag = BiometricSettingsActivity.DEFAULT_FLAG;
                String string = biometricSettingsActivity.getString(R.string.e2ee_biometric_disabled);
                string.getClass();
                MessageBanner.showSuccess(biometricSettingsActivity, string);
                return unitValue;
            case 1:
                // prefs must be initialised before this runs; if it is null, a Kotlin
                // UninitializedPropertyAccessException naming "prefs" is thrown and nothing is
                // written.
                SharedPreferences sharedPreferences = biometricSettingsActivity.prefs;
                if (sharedPreferences != null) {
                    // apply() saves asynchronously, and the subtitle is set from the constant true
                    // rather than read back from prefs.
                    sharedPreferences.edit().putBoolean("biometric_login_enabled", true).apply();
                    String string2 = biometricSettingsActivity.getString(R.string.e2ee_biometric_enabled);
                    string2.getClass();
                    MessageBanner.showSuccess(biometricSettingsActivity, string2);
                    biometricSettingsActivity.updateSubtitle(true);
                    return unitValue;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            default:
                FtuiSwitchRow ftuiSwitchRow = biometricSettingsActivity.swBiometric;
                if (ftuiSwitchRow != null) {
                    ftuiSwitchRow.setChecked(false);
                    // Unlike index 1, the subtitle here follows canUseBiometric() instead of a
                    // fixed value.
                    biometricSettingsActivity.updateSubtitle(biometricSettingsActivity.canUseBiometric());
                    return unitValue;
                }
                // The name reported is the field name, swBiometric.
                Intrinsics.throwUninitializedPropertyAccessException("swBiometric");
                throw null;
        }
    }
}
