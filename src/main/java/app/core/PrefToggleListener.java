/*
 * Writes a settings switch's new state to preferences as soon as it flips, with kind picking the
 * key. Kinds 0 and 2, and any value above 2, store a boolean in the shared user preferences file.
 * Kind 1 stores it in the season preferences and also stops the season animation or starts a
 * season fetch.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import java.util.Set;

public class PrefToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final SettingsFragment fragment;

    public PrefToggleListener(SettingsFragment baseFragment, int kind) {
        this.kind = kind;
        this.fragment = baseFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        int kind = this.kind;
        Fragment fragment = this.fragment;
        switch (kind) {
            case 0:
                Set screens = SettingsFragment.TOP_LEVEL_SCREENS;
                button.getClass();
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached, so a toggle after detach fails here.
                Context contextRequireContext = fragment.requireContext();
                contextRequireContext.getClass();
                // apply() updates the in-memory values at once and writes to disk in the
                // background, so the UI thread is not blocked.
                contextRequireContext.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0).edit().putBoolean("mute_call_ringtone", checked).apply();
                break;
            case 1:
                Set screens2 = SettingsFragment.TOP_LEVEL_SCREENS;
                button.getClass();
                Handler handler = SeasonManager.mainHandler;
                Context contextRequireContext2 = fragment.requireContext();
                contextRequireContext2.getClass();
                SeasonManager.getPrefs(contextRequireContext2).edit().putBoolean("enabled", checked).apply();
                Context applicationContext = contextRequireContext2.getApplicationContext();
                // When the switch is turned off, the animation is stopped before the views are
                // refreshed.
                if (!checked) {
                    SeasonManager.stopAnimation();
                }
                applicationContext.getClass();
                SeasonManager.updateViews(applicationContext);
                // When the switch is turned on, the fetch starts only after the views have been
                // refreshed with the new enabled flag.
                if (checked) {
                    SeasonManager.fetchSeason(applicationContext);
                }
                break;
            case 2:
                Set screens3 = SettingsFragment.TOP_LEVEL_SCREENS;
                button.getClass();
                Context contextRequireContext3 = fragment.requireContext();
                contextRequireContext3.getClass();
                contextRequireContext3.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0).edit().putBoolean("chronological_feed", checked).apply();
                break;
            default:
                Set screens4 = SettingsFragment.TOP_LEVEL_SCREENS;
                button.getClass();
                Context contextRequireContext4 = fragment.requireContext();
                contextRequireContext4.getClass();
                contextRequireContext4.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0).edit().putBoolean("autoplay_videos", checked).apply();
                break;
        }
    }
}
