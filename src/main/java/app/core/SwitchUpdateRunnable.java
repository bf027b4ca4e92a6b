/*
 * Reverts a settings switch after a failed change and shows a network error banner, provided the
 * fragment is still attached. Every mode runs the same steps. The shared BooleanHolder is true
 * only during the setChecked call, so code reading it then can tell the switch change comes from
 * this revert.
 */
package app.core;

import android.content.Context;

import androidx.appcompat.widget.SwitchCompat;

import java.util.Set;

import me.velrator.friendstime.R;

public final class SwitchUpdateRunnable implements Runnable {
    public final int mode;
    public final BooleanHolder updateFlag;
    /**
     * The state the user asked for; the switch is set back to its opposite.
     */
    public final boolean checked;
    public final SwitchCompat toggle;
    public final SettingsFragment fragment;

    public SwitchUpdateRunnable(SettingsFragment settingsFragment, BooleanHolder booleanHolder, SwitchCompat switchCompat, boolean z, int i) {
        this.mode = i;
        this.updateFlag = booleanHolder;
        this.toggle = switchCompat;
        this.checked = z;
        this.fragment = settingsFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                BooleanHolder booleanHolder = this.updateFlag;
                SwitchCompat switchCompat = this.toggle;
                SettingsFragment settingsFragment = this.fragment;
                Set<String> set = SettingsFragment.TOP_LEVEL_SCREENS;
                // requireContext would throw on a detached fragment, so nothing happens once the
                // fragment is no longer added.
                if (settingsFragment.isAdded()) {
                    // booleanHolder and updateFlag are the same holder, so this line sets the flag
                    // and the line after setChecked clears it.
                    booleanHolder.value = true;
                    switchCompat.setChecked(!this.checked);
                    this.updateFlag.value = false;
                    Context requireContext = settingsFragment.requireContext();
                    String string = settingsFragment.getString(R.string.settings_error_network);
                    string.getClass();
                    MessageBanner.showError(requireContext, string);
                    return;
                }
                return;
            }
            default: {
                // Same steps and conditions as mode 0.
                BooleanHolder booleanHolder = this.updateFlag;
                SwitchCompat switchCompat = this.toggle;
                SettingsFragment settingsFragment = this.fragment;
                Set<String> set = SettingsFragment.TOP_LEVEL_SCREENS;
                if (settingsFragment.isAdded()) {
                    booleanHolder.value = true;
                    switchCompat.setChecked(!this.checked);
                    this.updateFlag.value = false;
                    Context requireContext = settingsFragment.requireContext();
                    String string = settingsFragment.getString(R.string.settings_error_network);
                    string.getClass();
                    MessageBanner.showError(requireContext, string);
                    return;
                }
                return;
            }
        }
    }
}
