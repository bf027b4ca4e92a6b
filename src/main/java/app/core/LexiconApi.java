/*
 * Builds lexicon addresses and queries the lexicon API. Language codes are cut down to a bare two-
 * or three-letter code, with "de" as the fallback. fetchLexiconEntry sends an asynchronous GET and
 * reports on the main thread. resolveLexiconUrl accepts a requested address only when it passes
 * its prefix, length and character checks; otherwise it falls back to buildLexiconUrl.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

import kotlin.text.StringsKt;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Client für /ajax/api_lexikon.php und die Lexikon-URLs.
 */
public abstract class LexiconApi {
    /**
     * Posting through this Handler makes the error callbacks run on the main thread even when the
     * fetch is called from elsewhere.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A slug has 1 to 80 characters, each a lowercase ASCII letter, a digit or a hyphen; a
     * language code has 2 or 3 lowercase letters.
     */
    public static final RegexPattern slugPattern = new RegexPattern("^[a-z0-9-]{1,80}$");
    public static final RegexPattern languagePattern = new RegexPattern("^[a-z]{2,3}$");

    /** Normalisiert einen Sprachcode; ungültige Codes ergeben "de". */
    public static String normalizeLanguageCode(String variant) {
        Locale target = Locale.ROOT;
        // The region part after '-' or '_' is dropped: "pt-BR" becomes "pt", and "nb_NO" becomes
        // "nb", which the switch then maps to "no".
        String raw = StringUtils.substringBefore(
            StringUtils.substringBefore(variant.toLowerCase(target), '-'),
            '_');
        switch (raw) {
            case "nb":
            case "nn":
                raw = "no";
                break;
            case "in":
                raw = "id";
                break;
            case "fil":
                raw = "tl";
                break;
        }
        // Anything that is still not two or three lowercase letters, for example "123", becomes
        // "de".
        return languagePattern.matches(raw) ? raw : "de";
    }

    public static String sanitizeLanguage(String raw) {
        // No lowercasing is done here, so "EN" fails the pattern and, like null, yields "de".
        String checked = (raw != null && languagePattern.matches(raw)) ? raw : null;
        return checked != null ? checked : "de";
    }

    public static String getLanguage(Context growerView) {
        try {
            // Any error while reading the current language falls back to "de".
            Language language = LanguageManager.getCurrentLanguage(growerView);
            return language.code;
        } catch (Throwable e) {
            return "de";
        }
    }

    public static void fetchLexiconEntry(
        Context praiseDetailPlayerPdp,
        String loadAction,
        String theory,
        ValueTransform previewTranscriptAction,
        ValueTransform skipJoinAction
    ) {
        String orderByAsc = "https://app.example/ajax/api_lexikon.php";
        HttpUrl apex = HttpUrl.Companion.parse(orderByAsc);
        HttpUrl job = null;
        // If the base address fails to parse, job stays null and only the failure callback is
        // posted.
        if (apex != null) {
            HttpUrl.Builder builder = apex.newBuilder();
            if (builder != null) {
                builder.addQueryParameter("action", loadAction);
                builder.addQueryParameter("lang", getLanguage(praiseDetailPlayerPdp));
                // The slug is passed on unvalidated and is only left out when it is null.
                if (theory != null) {
                    builder.addQueryParameter("slug", theory);
                }
                job = builder.build();
            }
        }

        Handler hookFromLocation = mainHandler;
        if (job == null) {
            hookFromLocation.post(new CallbackRunner3(9, previewTranscriptAction));
        } else {
            Request reqBook = new Request.Builder().url(job).get().build();

            try {
                HttpClientProvider2 clientProvider = HttpClientProvider2.instance;
                Context applicationContext = praiseDetailPlayerPdp.getApplicationContext();
                // enqueue returns at once; LexiconResponseCallback receives both actions and
                // handles the response. An error thrown while creating or enqueuing the call posts
                // the failure callback instead.
                clientProvider.getDefaultClient(applicationContext)
                    .newCall(reqBook).enqueue(new LexiconResponseCallback(previewTranscriptAction, skipJoinAction, 16));
            } catch (Throwable e) {
                hookFromLocation.post(new CallbackRunner3(10, previewTranscriptAction));
            }
        }
    }

    public static RegexPattern getSlugPattern() {
        return slugPattern;
    }

    public static String buildLexiconUrl(String theory, String storyName) {
        String pathSegment;
        // The slug becomes a path segment only if it matches the pattern. ("my-entry", "en") gives
        // the base plus "/my-entry?lang=en"; ("Bad Slug", null) gives the bare base, because "de"
        // adds no query.
        if (theory.length() > 0 && slugPattern.matches(theory)) {
            pathSegment = "/" + theory;
        } else {
            pathSegment = "";
        }
        String lang = sanitizeLanguage(storyName);
        String langSuffix = lang.equals("de") ? "" : "?lang=" + lang;
        return AppHelpers2.concat3("https://app.example/lexikon", pathSegment, langSuffix);
    }

    /**
     * Übernimmt eine angefragte /lexikon-URL nur, wenn sie sicher ist;
     * sonst wird die URL aus Slug und Sprache gebaut.
     */
    public static String resolveLexiconUrl(String requestedUrl, String theory, String storyName) {
        // The address is trimmed first, and null is treated as empty, which the prefix check then
        // rejects.
        String raw = (requestedUrl != null) ? StringsKt.trim(requestedUrl).toString() : null;
        String candidate = (raw != null) ? raw : "";

        // Sicherheitschecks
        if (
            !candidate.equals("https://app.example/lexikon") &&
            !StringsKt.startsWith(candidate, "https://app.example/lexikon/", false) &&
            !StringsKt.startsWith(candidate, "https://app.example/lexikon?", false)
        ) {
            return buildLexiconUrl(theory, storyName);
        }

        // The prefix test is case-sensitive: it accepts the exact base address, or the base
        // followed by '/' or '?', so a base followed directly by other letters is rejected.
        if (candidate.length() > 300) {
            return buildLexiconUrl(theory, storyName);
        }

        // Keine Whitespaces / Steuerzeichen
        for (int i = 0; i < candidate.length(); i++) {
            char ch = candidate.charAt(i);
            if (AppUtils5.isWhitespaceChar(ch) || ch < 0x20) {
                return buildLexiconUrl(theory, storyName);
            }
        }
        // ".." or a backslash anywhere in the address also leads to the fallback.
        if (StringsKt.contains(candidate, "..", false) || StringsKt.contains(candidate, "\\", false)) {
            return buildLexiconUrl(theory, storyName);
        }

        return candidate;
    }

}
