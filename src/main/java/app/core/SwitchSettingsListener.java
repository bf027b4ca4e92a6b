/*
 * Callback that takes a SettingsResult and defers its handling by posting a SwitchUpdateRunnable2
 * to primarySwitch. The runnable carries the result and every captured switch, holder, flag and
 * the container view. invoke returns UnitValue.INSTANCE at once, before the posted runnable runs.
 */
package app.core;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import java.util.Set;

public final class SwitchSettingsListener implements ValueTransform {
    public final BooleanHolder firstSetter;
    public final boolean enabled;
    public final View container;
    public final BooleanHolder secondSetter;
    public final SwitchCompat switchA;
    public final SettingsFragment settings;
    public final SwitchCompat primarySwitch;
    public final SwitchCompat switchB;
    public final SwitchCompat switchC;

    public SwitchSettingsListener(SwitchCompat primarySwitch, SettingsFragment settings, boolean enabled, BooleanHolder savedSwitch, BooleanHolder switchesLoaded, SwitchCompat switchA, SwitchCompat switchB, SwitchCompat switchC, View container) {
        this.primarySwitch = primarySwitch;
        this.settings = settings;
        this.enabled = enabled;
        this.firstSetter = savedSwitch;
        this.secondSetter = switchesLoaded;
        this.switchA = switchA;
        this.switchB = switchB;
        this.switchC = switchC;
        this.container = container;
    }

    @Override
    public final Object invoke(Object obj) {
        SettingsResult result = (SettingsResult) obj;
        Set set = SettingsFragment.TOP_LEVEL_SCREENS;
        SwitchCompat switchCompat = this.primarySwitch;
        // View.post queues the runnable on the UI thread's message queue, so the switch changes
        // happen there and only after this method has returned.
        switchCompat.post(new SwitchUpdateRunnable2(this.settings, switchCompat, result, this.enabled, this.firstSetter, this.secondSetter, this.switchA, this.switchB, this.switchC, this.container));
        return UnitValue.INSTANCE;
    }
}
