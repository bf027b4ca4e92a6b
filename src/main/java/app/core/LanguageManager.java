/*
 * Holds the app's fixed list of selectable languages and works out which one is in effect. The
 * list is read by the language lookup, which prefers the code stored in the session preferences,
 * then the device locale, then German. At startup the saved code is read from a small mirror
 * preferences file, falling back to the session store, and then applied through AppCompat's
 * per-app locale API. The sync step looks up the current language and starts a background task for
 * a logged-in user unless the same day, code and picked flag are already cached.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import java.util.List;
import java.util.Objects;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.FriendstimeApp;
import me.velrator.friendstime.MainActivity;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Central language configuration for the app.
 *
 * All 97 supported languages are declared here.
 */
public abstract class LanguageManager {

    /**
     * Each entry holds a code, a native name, an English name and a flag emoji, and the codes are
     * matched by exact string equality against stored and device codes. Order matters: the
     * lookup's last fallback takes the first element, so German must stay first. Regional Chinese
     * uses the tags "zh-CN" and "zh-TW", which are also the values the device mapping produces.
     */
    public static final List<Language> SUPPORTED = ViewUtils.toList(
        // Western Europe
        new Language("de",     "Deutsch",               "German",              "🇩🇪"),
        new Language("en",     "English",               "English",             "🇬🇧"),
        new Language("fr",     "Français",              "French",              "🇫🇷"),
        new Language("es",     "Español",               "Spanish",             "🇪🇸"),
        new Language("it",     "Italiano",              "Italian",             "🇮🇹"),
        new Language("pt",     "Português",             "Portuguese",          "🇵🇹"),
        new Language("nl",     "Nederlands",            "Dutch",               "🇳🇱"),
        new Language("pl",     "Polski",                "Polish",              "🇵🇱"),
        // Nordics
        new Language("sv",     "Svenska",               "Swedish",             "🇸🇪"),
        new Language("da",     "Dansk",                 "Danish",              "🇩🇰"),
        new Language("fi",     "Suomi",                 "Finnish",             "🇫🇮"),
        // Central / Eastern Europe
        new Language("cs",     "Čeština",               "Czech",               "🇨🇿"),
        new Language("sk",     "Slovenčina",            "Slovak",              "🇸🇰"),
        new Language("hu",     "Magyar",                "Hungarian",           "🇭🇺"),
        new Language("ro",     "Română",                "Romanian",            "🇷🇴"),
        new Language("bg",     "Български",             "Bulgarian",           "🇧🇬"),
        new Language("el",     "Ελληνικά",              "Greek",               "🇬🇷"),
        // Balkans / Baltics
        new Language("hr",     "Hrvatski",              "Croatian",            "🇭🇷"),
        new Language("sl",     "Slovenščina",           "Slovenian",           "🇸🇮"),
        new Language("et",     "Eesti",                 "Estonian",            "🇪🇪"),
        new Language("lv",     "Latviešu",              "Latvian",             "🇱🇻"),
        new Language("lt",     "Lietuvių",              "Lithuanian",          "🇱🇹"),
        // Other Europe
        new Language("ga",     "Gaeilge",               "Irish",               "🇮🇪"),
        new Language("mt",     "Malti",                 "Maltese",             "🇲🇹"),
        new Language("no",     "Norsk",                 "Norwegian",           "🇳🇴"),
        new Language("is",     "Íslenska",              "Icelandic",           "🇮🇸"),
        new Language("tr",     "Türkçe",                "Turkish",             "🇹🇷"),
        new Language("sq",     "Shqip",                 "Albanian",            "🇦🇱"),
        new Language("mk",     "Македонски",            "Macedonian",          "🇲🇰"),
        new Language("sr",     "Српски",                "Serbian",             "🇷🇸"),
        new Language("bs",     "Bosanski",              "Bosnian",             "🇧🇦"),
        // Eastern Europe / Caucasus
        new Language("uk",     "Українська",            "Ukrainian",           "🇺🇦"),
        new Language("ru",     "Русский",               "Russian",             "🇷🇺"),
        new Language("be",     "Беларуская",            "Belarusian",          "🇧🇾"),
        new Language("lb",     "Lëtzebuergesch",        "Luxembourgish",       "🇱🇺"),
        new Language("hy",     "Հայերեն",               "Armenian",            "🇦🇲"),
        new Language("ka",     "ქართული",               "Georgian",            "🇬🇪"),
        // Central Asia
        new Language("az",     "Azərbaycanca",          "Azerbaijani",         "🇦🇿"),
        new Language("kk",     "Қазақша",               "Kazakh",              "🇰🇿"),
        new Language("ky",     "Кыргызча",              "Kyrgyz",              "🇰🇬"),
        new Language("uz",     "Oʻzbekcha",             "Uzbek",               "🇺🇿"),
        new Language("tg",     "Тоҷикӣ",                "Tajik",               "🇹🇯"),
        new Language("tk",     "Türkmençe",             "Turkmen",             "🇹🇲"),
        new Language("mn",     "Монгол",                "Mongolian",           "🇲🇳"),
        // Iberian / Catalan
        new Language("ca",     "Català",                "Catalan",             "🇪🇸"),
        new Language("eu",     "Euskara",               "Basque",              "🇪🇸"),
        new Language("gl",     "Galego",                "Galician",            "🇪🇸"),
        // Middle East / Persian / Kurdish
        new Language("ar",     "العربية",               "Arabic",              "🇸🇦"),
        new Language("fa",     "فارسی",                 "Persian",             "🇮🇷"),
        new Language("he",     "עברית",                 "Hebrew",              "🇮🇱"),
        new Language("ur",     "اردو",                  "Urdu",                "🇵🇰"),
        new Language("ku",     "Kurdî",                 "Kurdish",             "🏳"),
        new Language("ps",     "پښتو",                  "Pashto",              "🇦🇫"),
        new Language("ug",     "ئۇيغۇرچە",              "Uyghur",              "🏳"),
        // Chinese / Japanese / Korean
        new Language("zh-CN",  "简体中文",               "Chinese (Simplified)","🇨🇳"),
        new Language("zh-TW",  "繁體中文",               "Chinese (Traditional)","🇹🇼"),
        new Language("ja",     "日本語",                 "Japanese",            "🇯🇵"),
        new Language("ko",     "한국어",                 "Korean",              "🇰🇷"),
        // South Asia
        new Language("hi",     "हिन्दी",                 "Hindi",               "🇮🇳"),
        new Language("bn",     "বাংলা",                  "Bengali",             "🇧🇩"),
        // Southeast Asia
        new Language("vi",     "Tiếng Việt",            "Vietnamese",          "🇻🇳"),
        new Language("th",     "ไทย",                   "Thai",                "🇹🇭"),
        new Language("id",     "Bahasa Indonesia",      "Indonesian",          "🇮🇩"),
        new Language("ms",     "Bahasa Melayu",         "Malay",               "🇲🇾"),
        new Language("tl",     "Filipino",              "Filipino",            "🇵🇭"),
        // South Asia
        new Language("mr",     "मराठी",                  "Marathi",             "🇮🇳"),
        new Language("ne",     "नेपाली",                 "Nepali",              "🇳🇵"),
        new Language("gu",     "ગુજરાતી",               "Gujarati",            "🇮🇳"),
        new Language("pa",     "ਪੰਜਾਬੀ",               "Punjabi",             "🇮🇳"),
        new Language("ta",     "தமிழ்",                 "Tamil",               "🇮🇳"),
        new Language("te",     "తెలుగు",                "Telugu",              "🇮🇳"),
        new Language("kn",     "ಕನ್ನಡ",                 "Kannada",             "🇮🇳"),
        new Language("ml",     "മലയാളം",                "Malayalam",           "🇮🇳"),
        new Language("or",     "ଓଡ଼ିଆ",                 "Odia",                "🇮🇳"),
        new Language("as",     "অসমীয়া",                "Assamese",            "🇮🇳"),
        new Language("si",     "සිංහල",                  "Sinhala",             "🇱🇰"),
        new Language("bo",     "\u0f56\u0f7c\u0f51\u0f0b\u0f66\u0f90\u0f51\u0f0b", "Tibetan", "🏳"),
        // Southeast Asia
        new Language("km",     "ខ្មែរ",                 "Khmer",               "🇰🇭"),
        new Language("lo",     "ລາວ",                   "Lao",                 "🇱🇦"),
        new Language("my",     "မြန်မာ",                "Burmese",             "🇲🇲"),
        new Language("jv",     "Basa Jawa",             "Javanese",            "🇮🇩"),
        new Language("su",     "Basa Sunda",            "Sundanese",           "🇮🇩"),
        new Language("ceb",    "Cebuano",               "Cebuano",             "🇵🇭"),
        // Pacific
        new Language("mi",     "Te Reo Māori",          "Māori",               "🇳🇿"),
        new Language("sm",     "Gagana Sāmoa",          "Samoan",              "🇼🇸"),
        // Africa broad
        new Language("sw",     "Kiswahili",             "Swahili",             "🇰🇪"),
        new Language("am",     "አማርኛ",                  "Amharic",             "🇪🇹"),
        new Language("af",     "Afrikaans",             "Afrikaans",           "🇿🇦"),
        new Language("zu",     "isiZulu",               "Zulu",                "🇿🇦"),
        new Language("xh",     "isiXhosa",              "Xhosa",               "🇿🇦"),
        new Language("ha",     "Hausa",                 "Hausa",               "🇳🇬"),
        new Language("yo",     "Yorùbá",                "Yoruba",              "🇳🇬"),
        new Language("ig",     "Igbo",                  "Igbo",                "🇳🇬"),
        new Language("so",     "Soomaali",              "Somali",              "🇸🇴"),
        new Language("sn",     "chiShona",              "Shona",               "🇿🇼"),
        new Language("rw",     "Ikinyarwanda",          "Kinyarwanda",         "🇷🇼"),
        // Madagascar
        new Language("mg",     "Malagasy",              "Malagasy",            "🇲🇬")
    );

    /**
     * Restores the saved app locale.
     *
     *  - The chosen language is mirrored into a small plain SharedPreferences file; "-" there
     *    marks that no language is saved.
     *  - If the mirror is absent, the session store is read and the mirror is backfilled.
     *  - setApplicationLocales() is only called when the saved language differs from the
     *    current application locales.
     */
    public static void restoreAppLocale(final FriendstimeApp app) {
        // Stays null if opening or reading the mirror throws, so a failed read is treated like an
        // absent mirror and the session store is consulted.
        String saved = null;
        try {
            final SharedPreferences mirror = app.getApplicationContext().getSharedPreferences("ft_lang_mirror", Context.MODE_PRIVATE);
            saved = mirror.getString("code", null);
        } catch (final Throwable ignored) {}
        // Sentinel written back when the session store has no language either, so later launches
        // stop at the next check without reading the session store again.
        String mirrorValue = "-";
        // A mirror holding "-" skips everything below, including the locale update, leaving the
        // current application locales untouched.
        if (!"-".equals(saved)) {
            if (saved == null) {
                // The mirror has never been written, so the code is read from the session
                // preferences under "app_language", the same key the lookup below reads.
                saved = new SessionManager(app).prefs.getString("app_language", null);
                // Only a real code replaces the sentinel; for example, a session value of "fr"
                // makes the mirror "fr" and is applied below.
                if (saved != null) {
                    mirrorValue = saved;
                }
                try {
                    final SharedPreferences.Editor editor = app.getApplicationContext().getSharedPreferences("ft_lang_mirror", Context.MODE_PRIVATE).edit();
                    // If StringUtils.isBlank accepts mirrorValue, the key is removed rather than
                    // stored, so a later launch reads null again and falls back to the session
                    // store once more.
                    if (StringUtils.isBlank(mirrorValue)) {
                        editor.remove("code");
                    } else {
                        editor.putString("code", mirrorValue);
                    }
                    // apply() commits in the background, so this backfill does not block startup,
                    // and a failure is swallowed like the read above.
                    editor.apply();
                } catch (final Throwable ignored) {}
                // Returning only after the backfill means that, with no code in the session store
                // either, the "-" sentinel is still recorded.
                if (saved == null) {
                    return;
                }
            }
            // Parses the stored string as comma-separated language tags, for example "zh-TW" into
            // a single Traditional Chinese locale.
            final LocaleListCompat locales = LocaleListCompat.forLanguageTags(saved);
            final LocaleListCompat current = AppCompatDelegate.getApplicationLocales();
            // Compares the raw saved string with the tags AppCompat currently holds; when they
            // match, for example "de" and "de", setApplicationLocales is not called, so an
            // unchanged locale does not trigger another configuration change.
            if (!saved.equals(current.toLanguageTags())) {
                AppCompatDelegate.setApplicationLocales(locales);
            }
        }
    }

    /** Resolves the current app language (saved preference → device → default). */
    public static Language getCurrentLanguage(final Context context) {
        // A stored code takes priority over any device detection; the device path below is taken
        // only when no code has been saved.
        String savedCode = new SessionManager(context).prefs.getString("app_language", null);
        if (savedCode == null) {
            // Fall back to device-language detection — maps to the closest supported app language
            final java.util.Locale deviceLocale = java.util.Locale.getDefault();
            // Locale.getLanguage() yields the bare language subtag, so "zh_TW" arrives as "zh" and
            // the region or script must be read separately.
            final String deviceLang = deviceLocale.getLanguage();
            // Lowercasing with Locale.ROOT keeps the result independent of the default locale's
            // casing rules, for example the Turkish dotless i.
            final String normalized = deviceLang.toLowerCase(java.util.Locale.ROOT);
            String deviceMatch = normalized;
            // Only Chinese is split by region, because the list has two Chinese entries and no
            // plain "zh".
            if ("zh".equals(normalized)) {
                // Simplified vs Traditional — use script first (e.g. zh-Hant); else TW/HK/MO → Traditional, otherwise Simplified
                if (StringsKt.startsWith(deviceLocale.getScript(), "Hant", false)) {
                    // A script such as "Hant" decides first; getScript() returns an empty string
                    // when no script is set, and the country check then applies.
                    deviceMatch = "zh-TW";
                } else {
                    // With no Traditional script, the country picks the variant: a device locale
                    // of zh_HK gives "zh-TW", while zh_SG or zh_CN gives "zh-CN".
                    deviceMatch = ArraysKt.toSet(new String[]{"TW", "HK", "MO"}).contains(deviceLocale.getCountry().toUpperCase(java.util.Locale.ROOT)) ? "zh-TW" : "zh-CN";
                }
            // Map legacy and alternative device codes to the codes used in this app
            } else if ("in".equals(normalized)) {
                // Java's Locale reports older ISO codes for some languages, so "in" (Indonesian)
                // and "iw" (Hebrew) are mapped to the codes used in the list.
                deviceMatch = "id";
            } else if ("iw".equals(normalized)) {
                deviceMatch = "he";
            } else if ("nb".equals(normalized) || "nn".equals(normalized)) {
                // Both Norwegian written standards map to the single "no" entry.
                deviceMatch = "no";
            } else if ("fil".equals(normalized)) {
                deviceMatch = "tl";
            }
            // A device match is returned directly without being stored, so the result can change
            // if the device language changes before a choice is saved.
            for (final Language lang : SUPPORTED) {
                if (lang.code.equals(deviceMatch)) {
                    return lang;
                }
            }
            // Default: German
            savedCode = "de";
        }
        // Reached with a stored code or the German default; a stored code that is not in the list,
        // such as a removed language, finds no match here.
        for (final Language lang : SUPPORTED) {
            if (lang.code.equals(savedCode)) {
                return lang;
            }
        }
        // Final fallback for an unknown stored code; first() would throw on an empty list, and it
        // yields German because German is the first entry.
        return CollectionsKt.first(SUPPORTED);
    }

    /**
     * Starts a background sync of the current app language code. Skipped when
     * the same (day, code, picked) tuple is already stored in a small
     * SharedPreferences cache.
     */
    public static void syncLanguage(final MainActivity activity) {
        // The application context rather than the activity is passed to the background thread, so
        // the thread holds no reference to the activity.
        final Context ctx = activity.getApplicationContext();
        final SessionManager session = new SessionManager(Objects.requireNonNull(ctx));
        // The auth token gates the sync: with no token or a blank one, nothing is sent and the
        // cache is not touched.
        final String aid = session.getAuthToken();
        if (aid != null && !StringsKt.isBlank(aid)) {
            final SharedPreferences dedupePrefs = ctx.getSharedPreferences("ft_lang_sync", Context.MODE_PRIVATE);
            // Uses the same lookup as the UI, so a device-derived or fallback language is synced
            // even when the user has not picked one.
            final Language lang = getCurrentLanguage(ctx);
            final String code = lang.code;
            // Whether the user explicitly chose a language is part of the key, so picking the
            // already detected language still produces a new key.
            final boolean picked = session.prefs.getBoolean("app_lang_picked", false);
            // Whole UTC days since the epoch: for 1,700,000,000,000 ms, dividing by 86,400,000
            // gives day 19675, and the key becomes "19675|de|true". A new day, code or flag
            // changes the key.
            final String dedupeKey = (System.currentTimeMillis() / 86_400_000L)
                    + "|" + code + "|" + picked;
            // areEqual is null-safe, so an empty cache (null) never matches and the first call in
            // a fresh install always starts the task.
            if (!Intrinsics.areEqual(dedupePrefs.getString("last", null), dedupeKey)) {
                // Each qualifying call starts a new plain thread; the task receives the code, flag
                // and token along with the cache preferences and the key that was compared above.
                new Thread(new UiTask2(code, picked, aid, ctx, dedupePrefs, dedupeKey)).start();
            }
        }
    }
}
