/*
 * Runs once a settings switch change has a result, updating the primary switch and showing one of
 * three messages. Once the fragment is detached it does nothing. An unlocked result with a value
 * sets the switch to that value. A locked result sets flagA and calls applyPrivacyLock on the
 * other three switches and the container. A missing result, or one with no value that is not
 * locked, sets the switch to the opposite of defaultValue and shows an error banner.
 */
package app.core;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import java.util.Set;

// Applies the result of a settings switch change to the UI
public final class SwitchUpdateRunnable2 implements Runnable {
    public final View container;
    public final SwitchCompat primarySwitch;
    public final SettingsFragment fragment;
    public final boolean defaultValue;
    public final BooleanHolder flagA;
    public final BooleanHolder flagB;
    public final SwitchCompat secondSwitch;
    public final SwitchCompat thirdSwitch;
    public final SwitchCompat fourthSwitch;
    public final SettingsResult result;

    public SwitchUpdateRunnable2(SettingsFragment fragment, SwitchCompat primarySwitch, SettingsResult result, boolean defaultValue, BooleanHolder flagA, BooleanHolder flagB, SwitchCompat secondSwitch, SwitchCompat thirdSwitch, SwitchCompat fourthSwitch, View container) {
        this.fragment = fragment;
        this.primarySwitch = primarySwitch;
        this.result = result;
        this.defaultValue = defaultValue;
        this.flagA = flagA;
        this.flagB = flagB;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.fourthSwitch = fourthSwitch;
        this.container = container;
    }

    @Override
    public final void run() {
        Set set = SettingsFragment.TOP_LEVEL_SCREENS;
        SettingsFragment fragment = this.fragment;
        if (!fragment.isAdded()) return;
        SwitchCompat primarySwitch = this.primarySwitch;
        // Re-enabled before the result is examined, so every path below leaves the switch usable.
        primarySwitch.setEnabled(true);
        SettingsResult result = this.result;
        boolean defaultValue = this.defaultValue;
        BooleanHolder flagB = this.flagB;
        if (result != null) {
            boolean success = result.locked;
            Boolean applied = result.value;
            if (applied != null || success) {
                if (!success) {
                    // Use the returned value if there is one
                    boolean v = applied != null ? applied.booleanValue() : defaultValue;
                    // Example: locked false with value TRUE turns the switch on through
                    // setCheckedSilently, which is also given flagB.
                    SettingsFragment.setCheckedSilently(flagB, primarySwitch, v);
                    Context rc = fragment.requireContext();
                    String resV = fragment.getString(2131966042);
                    MessageBanner.showWithDefaults(rc, resV, null, 0L, 12);
                    return;
                }
                BooleanHolder flagA = this.flagA;
                flagA.value = true;
                SettingsFragment.applyPrivacyLock(flagA, this.secondSwitch, this.thirdSwitch, this.fourthSwitch, flagB, this.container);
                Context rc = fragment.requireContext();
                String resV = fragment.getString(2131966039);
                MessageBanner.showWithDefaults(rc, resV, null, 0L, 12);
                return;
            }
        }
        // Reached when result is null, or its value is null and it is not locked; with
        // defaultValue true the switch is set to off.
        SettingsFragment.setCheckedSilently(flagB, primarySwitch, !defaultValue);
        Context rc = fragment.requireContext();
        String resV = fragment.getString(2131951904);
        MessageBanner.showError(rc, resV);
    }
}
