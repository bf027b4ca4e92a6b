/*
 * Applies a theme choice from a three-button toggle group in SettingsFragment. A checked button
 * maps to a ThemeMode. Only a mode that differs from the one stored in the ft_theme preferences is
 * saved, applied through AppCompatDelegate and ThemeUtils, announced in a toast and followed by
 * recreating the hosting activity.
 */
package app.ui;

import app.core.SettingsFragment;

import android.content.Context;
import android.os.Handler;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Set;
import app.core.ThemeMode;
import app.core.Companion;

public final class ThemeToggleListener implements ButtonCheckedListener {
    public final SettingsFragment themeFragment;
    public final MaterialButtonToggleGroup toggleGroup;

    public ThemeToggleListener(SettingsFragment keywordSets, MaterialButtonToggleGroup group) {
        this.themeFragment = keywordSets;
        this.toggleGroup = group;
    }

    @Override
    public final void onButtonChecked(int i, boolean z) {
        Set set = SettingsFragment.TOP_LEVEL_SCREENS;
        // Uncheck events are ignored; only the newly checked button acts.
        if (z) {
            // Any other button id yields null, and the event is dropped.
            ThemeMode themeMode = i == 2131362282 ? ThemeMode.LIGHT : i == 2131362281 ? ThemeMode.DARK : i == 2131362283 ? ThemeMode.SYSTEM : null;
            if (themeMode != null) {
                Context requireContext = this.themeFragment.requireContext();
                requireContext.getClass();
                String string = requireContext.getSharedPreferences("ft_theme", 0).getString("mode", null);
                ThemeMode.Companion.getClass();
                // When no mode was ever stored, fromName receives null. Checking the mode that is
                // already stored again does nothing.
                if (themeMode != ThemeParser.fromName(string)) {
                    Context requireContext2 = this.themeFragment.requireContext();
                    requireContext2.getClass();
                    // The preference is written before the night mode and ThemeUtils are applied.
                    requireContext2.getSharedPreferences("ft_theme", 0).edit().putString("mode", themeMode.name()).apply();
                    AppCompatDelegate.setDefaultNightMode(themeMode.nightMode());
                    Handler handler = ThemeUtils.handler;
                    Context requireContext3 = this.themeFragment.requireContext();
                    requireContext3.getClass();
                    ThemeUtils.apply(requireContext3);
                    String s0;
                    Context requireContext4 = this.themeFragment.requireContext();
                    // The toast text follows the mode's ordinal; an ordinal outside 0 to 2 calls
                    // ArgumentChecker.fail() and returns before the toast and the recreate.
                    switch (themeMode.ordinal()) {
                        case 0:
                            s0 = this.toggleGroup.getContext().getString(2131957065);
                            break;
                        case 1:
                            s0 = this.toggleGroup.getContext().getString(2131957062);
                            break;
                        case 2:
                            s0 = this.toggleGroup.getContext().getString(2131957061);
                            break;
                        default:
                            ArgumentChecker.fail();
                            return;
                    }
                    s0.getClass();
                    ToastHelper.show(requireContext4, s0, null, 0L, 12);
                    // recreate() rebuilds the activity so its views pick up the new theme.
                    this.themeFragment.requireActivity().recreate();
                }
            }
        }
    }
}
