/*
 * Handles checks in the theme toggle group. A checked option maps to light, dark or system mode,
 * and if this differs from the mode stored in the "ft_theme" preferences, the new mode is saved
 * and applied as the default night mode. A deferred appearance sync is then scheduled, a banner is
 * shown, and the activity is recreated.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Set;

/**
 * Theme-Umschalter der Einstellungen: speichert den gewählten Modus, wendet ihn an,
 * zeigt einen Hinweis und baut die Activity neu auf.
 */
public final class ThemeToggleListener implements ToggleListener2 {

    public final SettingsFragment fragment;
    public final MaterialButtonToggleGroup toggleGroup;

    public ThemeToggleListener(SettingsFragment fragment, MaterialButtonToggleGroup toggleGroup) {
        this.fragment = fragment;
        this.toggleGroup = toggleGroup;
    }

    @Override public void onItemToggled(int optionId, boolean isChecked) {
        Set<String> top = SettingsFragment.TOP_LEVEL_SCREENS;
        // Unchecks are ignored, so moving between buttons acts only on the newly checked one.
        if (!isChecked) {
            return;
        }
        ThemeMode mode;
        if (optionId == 2131362282) {
            mode = ThemeMode.LIGHT;
        } else if (optionId == 2131362281) {
            mode = ThemeMode.DARK;
        } else if (optionId == 2131362283) {
            mode = ThemeMode.SYSTEM;
        } else {
            // An unknown option id leaves everything unchanged.
            return;
        }
        Fragment f = fragment;
        Context ctx = f.requireContext();
        ctx.getClass();
        String stored = ctx.getSharedPreferences("ft_theme", 0).getString("mode", null);
        ThemeMode.lookup.getClass();
        // Selecting the mode that is already stored returns early, so nothing is saved, applied or
        // recreated.
        if (mode == AppHelpers.parseThemeMode(stored)) {
            return;
        }
        Context ctx2 = f.requireContext();
        ctx2.getClass();
        // apply updates the in-memory preferences at once, so reads after the recreate below
        // already see the new mode name.
        ctx2.getSharedPreferences("ft_theme", 0).edit().putString("mode", mode.name()).apply();
        AppCompatDelegate.setDefaultNightMode(mode.getNightMode());
        Handler handler = AppearanceSync.mainHandler;
        Context ctxCtx = f.requireContext();
        ctxCtx.getClass();
        AppearanceSync.scheduleDeferredSync(ctxCtx);
        // Banner anzeigen
        Context ctx3 = f.requireContext();
        // The banner text follows the enum order, with ordinals 0, 1 and 2 each picking their own
        // string; any other ordinal goes to MultiTypeHandler.throwUnsupportedOperation.
        int ord = mode.ordinal();
        View toggle = toggleGroup;
        String label;
        if (ord == 0) {
            label = toggle.getContext().getString(2131957090);
        } else if (ord == 1) {
            label = toggle.getContext().getString(2131957087);
        } else if (ord == 2) {
            label = toggle.getContext().getString(2131957086);
        } else {
            MultiTypeHandler.throwUnsupportedOperation();
            return;
        }
        label.getClass();
        MessageBanner.showWithDefaults(ctx3, label, null, 0L, 12);
        f.requireActivity().recreate();
    }
}
