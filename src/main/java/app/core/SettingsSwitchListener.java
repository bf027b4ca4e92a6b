/*
 * Saves a settings switch change and confirms it with a banner. Kind 0 stores profile theme
 * autoplay and kind 1 stores the AI on/off choice. Any other kind stores the battery saver choice
 * and then asks the owning fragment to refresh its battery info. Each write goes through apply,
 * and the banner text is chosen from the new checked state.
 */
package app.core;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import me.velrator.friendstime.R;

// Settings toggles; `kind` selects which preference this instance writes.
public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Every value other than 0 and 1 selects the battery saver branch.
     */
    public final int kind;

    public final SettingsFragment owner;
    public final SwitchCompat toggle;

    public SettingsSwitchListener(SettingsFragment owner, SwitchCompat toggle, int kind) {
        this.kind   = kind;
        this.owner  = owner;
        this.toggle = toggle;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (kind) {
            case 0: { // profile theme autoplay
                // requireContext throws if the fragment is not attached, so this listener must
                // only fire while it is.
                Context ctx = owner.requireContext();
                ctx.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0).edit()
                        .putBoolean("profile_theme_autoplay", checked).apply();
                Context ctx2 = owner.requireContext();
                String text = checked
                        ? toggle.getContext().getString(R.string.settings_autoplay_on)
                        : toggle.getContext().getString(R.string.settings_autoplay_off);
                MessageBanner.showWithDefaults(ctx2, text, null, 0L, 12);
                return;
            }
            case 1: { // AI features
                Context ctx = owner.requireContext();
                ctx.getApplicationContext().getSharedPreferences("friendstime_ai_prefs", 0).edit()
                        .putBoolean("ai_enabled", checked).apply();
                Context ctx2 = owner.requireContext();
                // Toggling in either direction also records ai_disclosure_seen as true, in a
                // separate edit after the ai_enabled write.
                ctx2.getApplicationContext().getSharedPreferences("friendstime_ai_prefs", 0).edit()
                        .putBoolean("ai_disclosure_seen", true)
                        .apply();
                Context ctx3 = owner.requireContext();
                String toastText = toggle.getContext().getString(
                        checked ? R.string.ai_settings_toast_on : R.string.ai_settings_toast_off);
                MessageBanner.showWithDefaults(ctx3, toastText, null, 0L, 12);
                return;
            }
            default: { // battery saver
                Context ctx = owner.requireContext();
                ctx.getSharedPreferences("ft_battery", 0).edit().putBoolean("user_saver_on", checked).apply();
                Context ctx2 = owner.requireContext();
                String text = checked
                        ? toggle.getContext().getString(R.string.settings_saver_on)
                        : toggle.getContext().getString(R.string.settings_saver_off);
                MessageBanner.showWithDefaults(ctx2, text, null, 0L, 12);
                // apply updates the in-memory preferences at once, so the refresh sees the new
                // user_saver_on value.
                owner.refreshBatteryInfo();
                return;
            }
        }
    }
}
