package app.core;

import android.content.Context;
import android.os.LocaleList;

import java.util.Locale;

/**
 * Checks on the device's setup that the daily tips of WhatsNewTipLoader depend on: two tips are
 * replaced by alternatives where the check fails. The app.ui copy of that loader
 * (FtueTipController) makes the same swap of the same two tips on the UI language not being
 * English, so the check is whether the app's current UI language is English.
 */
public final class DeviceChecks {
    private DeviceChecks() {
    }

    /** True when the first locale of the context's configuration is English. */
    public static boolean isCapable(Context context) {
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        Locale locale = locales.isEmpty() ? Locale.getDefault() : locales.get(0);
        return "en".equals(locale.getLanguage());
    }
}
