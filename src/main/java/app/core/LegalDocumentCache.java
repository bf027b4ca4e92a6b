/*
 * Parses legal-document listings and consent state from server JSON, and keeps single documents as
 * JSON files in a private cache directory. parseCategories and parseDocument turn responses into
 * LegalDocument objects. parseConsentList merges several response shapes into one LegalConsentDoc
 * per canonical key, using addDocument, canonicalDocumentKey and optFirstString. saveDocument and
 * touchCachedDocument write entries shaped as {saved_at, document} through writeAtomically, and
 * saveDocument then trims the directory with pruneCache. Failures are swallowed: the parsers
 * return null and the file methods do nothing.
 */
package app.core;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

public final class LegalDocumentCache {
    public static final SynchronizedLazy memoryCache = new SynchronizedLazy(new ClientFactory2(16));
    /**
     * This executor has a single worker thread, so tasks submitted to it run one at a time in the
     * order they were submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Accepts 1 to 60 characters drawn from lowercase letters, digits, underscore and hyphen. The
     * pattern is anchored at both ends, so the whole string must match.
     */
    public static final RegexPattern slugPattern = new RegexPattern("^[a-z0-9_-]{1,60}$");
    /**
     * Accepts two or three lowercase letters, and the whole string must match.
     */
    public static final RegexPattern languagePattern = new RegexPattern("^[a-z]{2,3}$");

    /**
     * Returns null when success is false or absent, or when any parse step throws, so one
     * malformed category or document discards the whole result. A missing categories array returns
     * the shared empty list instead.
     */
    public static final List parseCategories(String json) {
        try {
            JSONObject root = new JSONObject(json);
            if (root.optBoolean("success")) {
                JSONArray catsArr = root.optJSONArray("categories");
                if (catsArr == null) {
                    return EmptyListHolder.INSTANCE;
                }
                List result = new ArrayList();
                int count = catsArr.length();
                for (int i = 0; i < count; i++) {
                    JSONObject catObj = catsArr.getJSONObject(i);
                    ArrayList docs = new ArrayList();
                    JSONArray docsArr = catObj.optJSONArray("documents");
                    // A category without a documents array is skipped entirely; it is not added
                    // with an empty list.
                    if (docsArr != null) {
                        int docCount = docsArr.length();
                        for (int j = 0; j < docCount; j++) {
                            JSONObject doc = docsArr.getJSONObject(j);
                            String slug = doc.optString("slug");
                            String title = doc.optString("title");
                            String icon = doc.optString("icon");
                            String docCategory = doc.optString("category");
                            String lastUpdated = doc.optString("last_updated");
                            // Blank values and the text "null" both become a real null, so callers
                            // only need to test for one case.
                            if (lastUpdated == null || StringsKt.isBlank(lastUpdated)) {
                                lastUpdated = null;
                            } else if (lastUpdated.equals("null")) {
                                lastUpdated = null;
                            }
                            String webUrl = doc.optString("web_url");
                            String version = doc.optString("version");
                            // A version read as the text "null" becomes an empty string, so
                            // version is never null.
                            if (Intrinsics.areEqual(version, "null")) {
                                version = null;
                            }
                            if (version == null) {
                                version = "";
                            }
                            // List entries carry no body: content is null, hasContent is false,
                            // language is null, both flags are false, the etag is empty and the
                            // format is 1. parseDocument fills these fields for a full document.
                            docs.add(new LegalDocument(slug, title, icon, docCategory, lastUpdated, webUrl, null, false, version, null, false, false, "", 1));
                        }
                        result.add(new LegalCategory(Objects.requireNonNull(catObj.optString("name")), docs));
                    }
                }
                return result;
            }
        } catch (Exception unused) {
        }
        return null;
    }

    /**
     * Returns null unless success is true. Sources are merged in this order: the documents array,
     * then a documents object keyed by name, then top-level privacy, datenschutz, terms and agb
     * objects, then flat version fields. The documents object replaces array entries with the same
     * key. Top-level objects and flat fields only fill keys that are still missing.
     */
    public static final List parseConsentList(JSONObject json) {
        if (!json.optBoolean("success", false)) {
            return null;
        }
        // Entries are keyed by canonical key, so aliases such as privacy and datenschutz collapse
        // into one entry. Insertion order decides the order of the returned list.
        LinkedHashMap byKey = new LinkedHashMap();
        JSONArray docsArr = json.optJSONArray("documents");
        if (docsArr != null) {
            int count = docsArr.length();
            for (int i = 0; i < count; i++) {
                JSONObject doc = docsArr.optJSONObject(i);
                if (doc != null) {
                    addDocument(byKey, optFirstString(doc, "slug", "doc", "type", "key", "doc_slug"), doc);
                }
            }
        }
        // documents is read both as an array and as an object. A value can only be one of these,
        // so at most one of the two loops runs.
        JSONObject docsObj = json.optJSONObject("documents");
        if (docsObj != null) {
            Iterator<String> keys = docsObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject doc2 = docsObj.optJSONObject(key);
                if (doc2 != null) {
                    addDocument(byKey, key, doc2);
                }
            }
        }
        List<String> wantedKeys = (List<String>) CollectionsKt.arrayListOf(new String[]{"privacy", "datenschutz", "terms", "agb"});
        for (String key2 : wantedKeys) {
            String canonical = canonicalDocumentKey(key2);
            // The check uses the canonical key, so a top-level privacy object is skipped when
            // datenschutz already came from documents.
            if (canonical != null && !byKey.containsKey(canonical)) {
                JSONObject doc3 = json.optJSONObject(key2);
                if (doc3 != null) {
                    addDocument(byKey, key2, doc3);
                }
            }
        }
        // The unprefixed flat fields only describe the privacy document. Example: current_version
        // 3 and accepted_version 2 with no needs_privacy_consent give needs true, and equal
        // versions give false. An explicit flag always wins over the comparison.
        if (!byKey.containsKey("datenschutz")) {
            String current = optFirstString(json, "current_version");
            if (current != null) {
                String accepted = optFirstString(json, "accepted_version");
                byKey.put("datenschutz", new LegalConsentDoc("datenschutz", current, accepted, json.has("needs_privacy_consent") ? json.optBoolean("needs_privacy_consent") : !Intrinsics.areEqual(accepted, current)));
            }
        }
        if (!byKey.containsKey("terms")) {
            // Terms use the same fallback, trying each alternative field name in order.
            String current2 = optFirstString(json, "terms_current_version", "current_terms_version", "terms_version");
            if (current2 != null) {
                String accepted2 = optFirstString(json, "terms_accepted_version", "accepted_terms_version");
                byKey.put("terms", new LegalConsentDoc("terms", current2, accepted2, json.has("needs_terms_consent") ? json.optBoolean("needs_terms_consent") : !Intrinsics.areEqual(accepted2, current2)));
            }
        }
        return CollectionsKt.toList(byKey.values());
    }

    /**
     * Sets saved_at to the current time and keeps the document unchanged. A missing cache file or
     * any read or write error makes this a no-op.
     */
    public static final void touchCachedDocument(Context context, String slug, String language) {
        try {
            File file = getCacheFile(context, slug, language);
            if (!file.isFile()) {
                return;
            }
            JSONObject obj = new JSONObject(FilesKt.readText(file, Charsets.UTF_8));
            obj.put("saved_at", System.currentTimeMillis());
            String name = file.getName();
            String text = obj.toString();
            writeAtomically(context, name, text);
        } catch (Throwable unused) {
        }
    }

    /**
     * Overwrites any entry for the same slug and language, and then prunes the directory.
     */
    public static final void saveDocument(Context context, String slug, String language, JSONObject doc) {
        try {
            JSONObject withTimestamp = new JSONObject().put("saved_at", System.currentTimeMillis());
            JSONObject entry = withTimestamp.put("document", doc);
            // This name follows the same pattern as getCacheFile. The two must change together, or
            // saved documents would not be found again.
            String fileName = "doc_" + slug + "_" + language + ".json";
            String text = entry.toString();
            writeAtomically(context, fileName, text);
            pruneCache(context);
        } catch (Throwable unused) {
        }
    }

    /**
     * Any failure while reading or normalizing the language returns "de".
     */
    public static String getLanguageCode(Context context) {
        try {
            return LexiconApi.normalizeLanguageCode(LexiconApi.getLanguage(context));
        } catch (Throwable unused) {
            return "de";
        }
    }

    /**
     * Lowercases with Locale.ROOT so the result does not depend on the device locale. The result
     * either matches slugPattern or is the empty string; it is never null.
     */
    public static String sanitizeSlug(String raw) {
        String candidate = DrawableFactory.normalize(raw, raw);
        Locale locale = Locale.ROOT;
        String candidate2 = ViewUtils.lowercase(locale, candidate, locale);
        if (!slugPattern.matches(candidate2)) {
            candidate2 = null;
        }
        return candidate2 == null ? "" : candidate2;
    }

    /* Maps the accepted aliases of a legal document to either "datenschutz" or "terms". */
    public static String canonicalDocumentKey(String raw) {
        // Trims and lowercases first, so " AGB " maps to terms and "Privacy_Policy" maps to
        // datenschutz.
        String value = StringsKt.trim(raw).toString();
        Locale locale = Locale.ROOT;
        String value2 = ViewUtils.lowercase(locale, value, locale);
        switch (value2) {
            case "privacy":
            case "datenschutzerklaerung":
            case "privacy_policy":
            case "datenschutz":
                return "datenschutz";
            case "agb":
            case "tos":
            case "terms":
            case "nutzungsbedingungen":
            case "terms_of_use":
                return "terms";
            default:
                return null;
        }
    }

    /**
     * Checks the keys in the given order and returns the first value that is present, not JSON
     * null, not blank and not the text "null". Example: keys current_version, version and current
     * on {version:"", current:"5"} return "5". If no key matches, the result is null.
     */
    public static String optFirstString(JSONObject json, String... keys) {
        for (String key : keys) {
            if (json.has(key) && !json.isNull(key)) {
                String value = json.optString(key, "");
                if (!StringUtils.isBlank(value) && !value.equals("null")) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * Drops the entry when the slug has no canonical key or no current version is found. The needs
     * flag comes from needs, otherwise from needs_consent, otherwise from comparing versions.
     * Accepted 2 with current 3 gives true, and a missing accepted version also gives true.
     */
    public static final void addDocument(LinkedHashMap out, String rawSlug, JSONObject json) {
        String slug;
        if (rawSlug != null) {
            slug = canonicalDocumentKey(rawSlug);
        } else {
            slug = null;
        }
        if (slug == null) {
            return;
        }
        String current = optFirstString(json, "current_version", "version", "current");
        if (current == null) {
            return;
        }
        String accepted = optFirstString(json, "accepted_version", "accepted");
        boolean needs = json.has("needs") || json.has("needs_consent") ? json.optBoolean("needs", json.optBoolean("needs_consent", false)) : !Intrinsics.areEqual(accepted, current);
        // This put replaces any earlier entry with the same canonical key.
        out.put(slug, new LegalConsentDoc(slug, current, accepted, needs));
    }

    /**
     * Builds a full LegalDocument, including body, language and etag. Blank or "null" text in
     * last_updated, content_html and language_code becomes null. Version and etag fall back to
     * empty strings, and format falls back to 1.
     */
    public static LegalDocument parseDocument(JSONObject json) {
        String slug = json.optString("slug");
        String title = DrawableFactory.readString(slug, "title", json);
        String icon = json.optString("icon");
        String category = DrawableFactory.readString(icon, "category", json);
        String lastUpdated = json.optString("last_updated");
        if (lastUpdated == null || StringsKt.isBlank(lastUpdated)) {
            lastUpdated = null;
        } else if (lastUpdated.equals("null")) {
            lastUpdated = null;
        }
        String webUrl = json.optString("web_url");
        String contentHtml = json.optString("content_html");
        if (contentHtml == null || StringsKt.isBlank(contentHtml)) {
            contentHtml = null;
        } else if (contentHtml.equals("null")) {
            contentHtml = null;
        }
        boolean hasContent = json.optBoolean("has_content");
        String version = json.optString("version");
        if (Intrinsics.areEqual(version, "null")) {
            version = null;
        }
        if (version == null) {
            version = "";
        }
        String languageCode = json.optString("language_code");
        if (StringUtils.isBlank(languageCode) || languageCode.equals("null")) {
            languageCode = null;
        }
        boolean isFallback = json.optBoolean("is_fallback");
        boolean autoTranslated = json.optBoolean("auto_translated");
        String etag = json.optString("etag");
        if (Intrinsics.areEqual(etag, "null")) {
            etag = null;
        }
        if (etag == null) {
            etag = "";
        }
        return new LegalDocument(slug, title, icon, category, lastUpdated, webUrl, contentHtml, hasContent, version, languageCode, isFallback, autoTranslated, etag, json.optInt("format", 1));
    }

    public static File getCacheDirectory(Context context) {
        // Creates legal_cache under the app's private files directory whenever it is missing, so
        // callers never need to create it first.
        File dir = new File(context.getFilesDir(), "legal_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getCacheFile(Context context, String slug, String language) {
        // Only builds the path; the file may not exist.
        return new File(getCacheDirectory(context), "doc_" + slug + "_" + language + ".json");
    }

    /* Writes to a temporary file and renames it over the target; falls back to a direct write if the rename fails. */
    public static void writeAtomically(Context context, String fileName, String json) {
        try {
            File file = new File(getCacheDirectory(context), fileName);
            // The temporary file sits in the same directory, so the rename stays within one file
            // system.
            File tmp = new File(file.getParentFile(), fileName + ".tmp");
            FilesKt.writeText(tmp, json, Charsets.UTF_8);
            if (!tmp.renameTo(file)) {
                FilesKt.writeText(file, json, Charsets.UTF_8);
                tmp.delete();
            }
        } catch (Throwable unused) {
        }
    }

    /* Keeps at most 40 cached files by deleting the first ones in sorted order. */
    public static void pruneCache(Context context) {
        try {
            File[] files = getCacheDirectory(context).listFiles(new FileNameFilter(3));
            // Nothing is deleted until there are more than 40 matching files. Example: with 45
            // files, the files are sorted and the first 5 are deleted, leaving 40.
            if (files != null && files.length > 40) {
                List oldest = CollectionsKt.take(ArraysKt.sortedWith(files, new SortComparator3(10)), files.length - 40);
                Iterator it = oldest.iterator();
                while (it.hasNext()) {
                    ((File) it.next()).delete();
                }
            }
        } catch (Throwable unused) {
        }
    }
}
