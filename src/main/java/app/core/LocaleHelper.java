package app.core;

import java.util.Locale;

import me.velrator.friendstime.R;

/**
 * The language item of the player options sheet: a language icon and the name of the language the
 * app runs in, in that language.
 */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    public static int getLocaleIcon() {
        return R.drawable.ic_language_white_18dp;
    }

    public static String getLocaleLabel() {
        Locale locale = Locale.getDefault();
        return locale.getDisplayLanguage(locale);
    }
}
