/*
 * Click listener that flips a SwitchCompat: mode 0 always toggles it, while any other mode toggles
 * it only when the switch is enabled, so in that mode a disabled switch ignores the click.
 */
package app.core;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import java.util.Set;

public final class SwitchClickListener2 implements View.OnClickListener {
    public final int mode;
    public final SwitchCompat switchView;

    public SwitchClickListener2(SwitchCompat switchCompat, int i) {
        this.mode = i;
        this.switchView = switchCompat;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        SwitchCompat switchCompat = this.switchView;
        switch (i) {
            case 0:
                Set set = SettingsFragment.TOP_LEVEL_SCREENS;
                switchCompat.toggle();
                break;
            default:
                Set set2 = SettingsFragment.TOP_LEVEL_SCREENS;
                // Needed because toggle does not look at the enabled flag, so without this check a
                // disabled switch would still change state.
                if (switchCompat.isEnabled()) {
                    switchCompat.toggle();
                }
                break;
        }
    }
}
