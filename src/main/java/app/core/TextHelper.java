/*
 * Shared text helpers: a main-thread Handler for posting results, reduction of locale tags to a
 * short language code, and a filter for message texts. getAppLanguage resolves a Locale and passes
 * its tag through toIsoLanguage, which gives a two-letter code or a Chinese variant.
 * sanitizeMessage returns null for empty text, media markers, localized system messages and long
 * unbroken Base64-like strings; other text comes back trimmed.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import me.velrator.friendstime.R;
import kotlin.collections.SetsKt;

public final class TextHelper {

    /**
     * Bound to the main Looper, so whatever postToMain sends runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keeps at most 200 entries and evicts the least recently used one beyond that.
     */
    public static final LruCache cache = new LruCache<>(200);

    /**
     * sanitizeMessage drops any text that starts with one of these markers, matched
     * case-sensitively.
     */
    public static final List<String> mediaPrefixes = CollectionsKt.arrayListOf(new String[]{
            "[IMAGE:",
            "[VIDEO:",
            "[FILE:",
            "[VOICE:",
            "[LOC:",
            "[LIVELOC:"
    });

    public static final RegexPattern base64Pattern = new RegexPattern("^[A-Za-z0-9+/=_-]+$");

    public static final String optNullableString(JSONObject obj, String key) {
        // A missing key and JSON null both give null. Any other value comes back through
        // optString, so a number is returned in string form.
        return obj.isNull(key) ? null : obj.optString(key, "");
    }

    /**
     * Bevorzugt die In-App-Sprachwahl (AppCompatDelegate), sonst die System-Locale.
     */
    public static String getAppLanguage(Context context) {
        Locale appLocale = null;
        try {
            LocaleListCompat list = AppCompatDelegate.getApplicationLocales();
            if (!list.isEmpty()) {
                appLocale = list.get(0);
            }
        } catch (Throwable ignored) {
        }
        if (appLocale == null) {
            try {
                appLocale = context.getResources().getConfiguration().getLocales().get(0);
            } catch (Throwable unused) {
                appLocale = Locale.getDefault();
            }
        }
        // For example, de-AT gives de and zh-Hant-TW gives zh-TW. A three-letter tag such as haw
        // fails toIsoLanguage and falls back to en.
        String language = toIsoLanguage(appLocale.toLanguageTag());
        return language == null ? "en" : language;
    }

    public static String normalizeLocaleTag(String raw) {
        String trimmed = raw != null ? StringsKt.trim(raw).toString() : null;
        String input = trimmed == null ? "" : trimmed;
        Locale locale = Locale.ROOT;
        String lower = input.toLowerCase(locale);
        // Null input becomes empty. Dashes are stripped from both ends before underscores, so "
        // EN-us- " becomes en-us, but "_-x" becomes -x because the underscore shielded the dash.
        return StringsKt.trim(StringsKt.trim(lower, '-'), '_');
    }

    public static String toIsoLanguage(String raw) {
        if (raw == null) return null;
        CharSequence trimmedSeq = StringsKt.trim(raw);
        String tag = trimmedSeq.toString();

        String trimmed = tag.replace('_', '-');
        if (trimmed.length() == 0) return null;

        // The length check above guarantees at least one part, so parts.get(0) is the primary
        // subtag.
        List parts = StringsKt.split(trimmed, new char[]{'-'}, false, 0);
        String languagePart = (String) parts.get(0);
        Locale locale = Locale.ROOT;
        String primary = Strings.toLowerCase(locale, languagePart, locale);

        // Alternative codes collapse to one code each, and both Norwegian forms become no.
        switch (primary) {
            case "iw":
                primary = "he";
                break;
            case "in":
                primary = "id";
                break;
            case "nb":
                primary = "no";
                break;
            case "nn":
                primary = "no";
                break;
            case "fil":
                primary = "tl";
                break;
        }

        // Every Chinese tag ends as one of two variants. A later subtag hant, tw, hk or mo gives
        // zh-TW; anything else, including bare zh or zh-Hans, gives zh-CN.
        if (primary.equals("zh")) {
            Iterable tail = CollectionsKt.drop(parts, 1);
            ArrayList destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(tail, 10));
            for (Object item : tail) {
                Locale locale2 = Locale.ROOT;
                String lower = ((String) item).toLowerCase(locale2);
                destination.add(lower);
            }
            List subtags = destination;
            if (!subtags.isEmpty()) {
                Iterator it = subtags.iterator();
                while (it.hasNext()) {
                    String subtag = (String) it.next();
                    if (subtag.equals("hant") || subtag.equals("tw") || subtag.equals("hk") || subtag.equals("mo")) {
                        return "zh-TW";
                    }
                }
            }
            return "zh-CN";
        }

        // Other languages pass only as exactly two letters a to z, since '{' follows 'z'. So fr
        // passes, while ast or e1 give null.
        if (primary.length() != 2) return null;
        for (int i = 0; i < primary.length(); i++) {
            char c = primary.charAt(i);
            if (!('a' <= c && c < '{')) return null;
        }
        return primary;
    }

    public static void postToMain(DispatchLambda5 block1, TranslationResult path, ApiFailure apiFailure) {
        // Posts and returns at once; the calling thread does not wait for the task to run.
        mainHandler.post(new DispatchTask2(block1, path, apiFailure, 19));
    }

    public static String sanitizeMessage(Context appContext, String raw) {
        String text = raw != null ? StringsKt.trim(raw).toString() : null;
        if (text == null) {
            text = "";
        }
        if (text.length() == 0) {
            return null;
        }
        List<String> list = mediaPrefixes;
        if (list != null && list.isEmpty()) {
            // nothing
        } else {
            Iterator<String> it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                if (StringsKt.startsWith(text, it.next(), false)) {
                    return null;
                }
            }
        }
        // If building the localized set throws, the empty set stays and no text is rejected as a
        // system message.
        Set genericSet = EmptyCollections.EMPTY_SET;
        try {
            Set localized = SetsKt.setOf(new String[]{
                    appContext.getString(R.string.system_message_capsule_agenda),
                    appContext.getString(R.string.system_message_capsule_prompt),
                    appContext.getString(R.string.system_message_capsule_spell),
                    appContext.getString(R.string.system_message_capsule_vault),
                    appContext.getString(R.string.system_message_capsule_fantasy),
            });
            genericSet = localized;
        } catch (Throwable ignored) {
        }
        if (genericSet.contains(text)) {
            return null;
        }

        // Texts under 120 characters skip the Base64 test; a 119-letter string is returned
        // unchanged.
        if (text.length() < 120) {
            return text;
        }

        // Lange Texte ohne Leerzeichen, die nur aus Base64-Zeichen bestehen, gelten als Rohdaten.
        boolean hasSpace = false;
        for (int i = 0; i < text.length(); i++) {
            if (BaseOptions.isWhitespace(text.charAt(i))) {
                hasSpace = true;
                break;
            }
        }
        if (hasSpace) {
            return text;
        }

        // A long run made only of Base64 characters is dropped, but one other character such as
        // '.' keeps it.
        if (base64Pattern.matches(text)) {
            return null;
        }
        return text;
    }
}
