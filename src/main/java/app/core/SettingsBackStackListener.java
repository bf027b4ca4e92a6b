/*
 * Refreshes the settings screen's title on every fragment back-stack change, so the title follows
 * pushes and pops.
 */
package app.core;

import androidx.fragment.app.FragmentManager;

import me.velrator.friendstime.SettingsActivity;

public final class SettingsBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final SettingsActivity activity;

    public SettingsBackStackListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onBackStackChanged() {
        int i = SettingsActivity.defaultValue;
        this.activity.updateTitle();
    }
}
