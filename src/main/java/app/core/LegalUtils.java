/*
 * Resolves display text and navigation for legal and info documents that are identified by slug
 * strings. getTitle looks a slug up in titleResIds and falls back to a server-supplied title.
 * formatDate renders date strings in the locale returned by getLocale. openDoc combines these
 * values into the extras of the activity Intent it launches.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.text.StringsKt;
import me.velrator.friendstime.HelpFaqActivity;
import me.velrator.friendstime.LegalDocActivity;

/**
 * Mappings (Titel + Sprache), Datums-Formatierung und openDoc-Helper
 * für die Rechtstexte.
 */
public final class LegalUtils {

    /** Slug → R.string-res-id des lokalisierten Titels. */
    public static final Map<String, Integer> titleResIds;
    static {
        // LinkedHashMap keeps insertion order, so iterating the map yields the slugs in the order
        // listed here. The slugs "datenschutz" and "privacy" share one resource id, so both show
        // the same title.
        Map<String, Integer> m = new LinkedHashMap<>();
        m.put("about", 2131963170);
        m.put("help", 2131963175);
        m.put("contact", 2131963172);
        m.put("safety", 2131963179);
        m.put("tor-guide", 2131963181);
        m.put("terms", 2131963180);
        m.put("datenschutz", 2131963178);
        m.put("privacy", 2131963178);
        m.put("impressum", 2131963176);
        m.put("cookie_policy", 2131963173);
        m.put("platform_terms", 2131963177);
        m.put("dsa", 2131963174);
        m.put("ai_act", 2131963171);
        m.put("barrierefreiheit", 2131963169);
        titleResIds = m;
    }

    /** Deutsche Kategorienamen → R.string-res-id. */
    public static final Map<String, Integer> germanTitles;
    static {
        // Keys are German category names that are matched verbatim, so a lookup must use the exact
        // spelling and case.
        Map<String, Integer> m = new LinkedHashMap<>();
        m.put("Info", 2131963142);
        m.put("Hilfe", 2131963141);
        m.put("Kontakt", 2131963140);
        m.put("Rechtliches", 2131963143);
        m.put("Sicherheit", 2131963144);
        m.put("Shop", 2131963145);
        germanTitles = m;
    }

    /**
     * Erste Locale der Konfiguration; bei {@code null} oder Fehler
     * {@link Locale#getDefault()} als Fallback.
     */
    @NonNull
    public static Locale getLocale(@NonNull Context context) {
        try {
            Configuration config = context.getResources().getConfiguration();
            // Index 0 is the user's most preferred locale. A null entry or any thrown error falls
            // back to the JVM default locale.
            Locale primary = config.getLocales().get(0);
            return primary != null ? primary : Locale.getDefault();
        } catch (Throwable t) {
            return Locale.getDefault();
        }
    }

    /** Lokalisierter Titel für einen Slug, sonst API-Titel, sonst Standardtitel. */
    @NonNull
    public static String getTitle(@NonNull Context context, @NonNull String slug, @Nullable String apiTitle) {
        // A known slug always takes precedence over apiTitle, even when the server sends a
        // non-blank title.
        Integer resId = titleResIds.get(slug);
        if (resId != null) {
            return context.getString(resId);
        }
        if (apiTitle != null && !StringUtils.isBlank(apiTitle)) {
            return apiTitle;
        }
        // This line is reached only for an unknown slug whose apiTitle is null or blank.
        return context.getString(2131956758);
    }

    /** Datum-Formatierung: erste 10 Zeichen (yyyy-MM-dd) → DateFormat.MEDIUM. */
    @Nullable
    public static String formatDate(@NonNull Context context, @Nullable String dateString) {
        if (dateString == null) return null;
        // Surrounding whitespace is removed before the 10-character prefix is taken. A timestamp
        // with a time part therefore keeps only its date portion, and input shorter than 10
        // characters after trimming yields null.
        String trimmed = StringsKt.trim(dateString).toString();
        if (trimmed == null) return null;
        String s = StringsKt.take(trimmed, 10);
        if (s.length() < 10) return null;
        try {
            // Locale.ROOT keeps parsing of the numeric pattern independent of the device language.
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            java.util.Date d = parser.parse(s);
            if (d == null) return null;
            return DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale(context)).format(d);
        } catch (Exception e) {
            // When the prefix cannot be parsed, the raw 10-character prefix is returned instead of
            // null.
            return s;
        }
    }

    /**
     * `help`-Slug → HelpFaqActivity direkt; sonst LegalDocActivity mit Slug,
     * Titel, Icon, Web-URL und optionalem Anker.
     */
    public static void openDoc(@NonNull Context context, @NonNull String slug, @Nullable String apiTitle,
                               @Nullable String icon, @Nullable String url) {
        // The help slug skips title, icon and URL resolution, so apiTitle, icon and url are
        // ignored for it.
        if (slug.equals("help")) {
            context.startActivity(new Intent(context, HelpFaqActivity.class));
            return;
        }
        String title = getTitle(context, slug, apiTitle);
        // A null or blank icon is replaced by a fixed default icon string.
        String iconName = icon != null && !StringUtils.isBlank(icon) ? icon : "\uD83D\uDCC4";
        String docUrl = "https://app.example/legal/" + slug + ".php";
        Intent intent = new Intent(context, LegalDocActivity.class);
        intent.putExtra("slug", slug);
        intent.putExtra("title", title);
        intent.putExtra("icon", iconName);
        intent.putExtra("web_url", docUrl);
        // The url parameter is sent as the anchor extra only when it is non-blank. The page
        // address in web_url is always built from the slug alone.
        if (url != null && !StringUtils.isBlank(url)) {
                intent.putExtra("anchor", url);
        }
        context.startActivity(intent);
    }
}
