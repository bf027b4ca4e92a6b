package app.core;

/**
 * A switch of {@link SettingsFragment} under the name the fragment uses: it is
 * {@link PrefToggleListener} (kind 0 mute call ringtone, 1 seasonal effects, 2 chronological feed,
 * 3 video autoplay).
 */
public class SettingsCheckedListener extends PrefToggleListener {
    public SettingsCheckedListener(SettingsFragment fragment, int kind) {
        super(fragment, kind);
    }
}
