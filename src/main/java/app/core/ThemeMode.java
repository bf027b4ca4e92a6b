package app.core;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The app's night mode setting; stored and sent by name().
 */
public enum ThemeMode {
    LIGHT(AppCompatDelegate.MODE_NIGHT_NO),
    DARK(AppCompatDelegate.MODE_NIGHT_YES),
    SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

    /** The companion: parsing of stored values. */
    public static final Helpers helpers = new Helpers();
    /** Same companion, under the name some callers read. */
    public static final Helpers lookup = helpers;
    /** Same companion, under its Kotlin name. */
    public static final Helpers Companion = helpers;

    public final int nightMode;

    ThemeMode(int nightMode) {
        this.nightMode = nightMode;
    }

    /** The AppCompatDelegate night mode for this setting. */
    public int getNightMode() {
        return nightMode;
    }

    public int nightMode() {
        return nightMode;
    }

    public int toDelegateMode() {
        return nightMode;
    }

    public static final class Helpers {
        /** Case-insensitive; null and unknown values give SYSTEM. */
        public ThemeMode parseThemeMode(String value) {
            return AppHelpers.parseThemeMode(value);
        }
    }
}
