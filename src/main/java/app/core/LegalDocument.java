/*
 * Holds one legal document with value equality over the fourteen constructor arguments.
 * lastUpdated, contentHtml and languageCode may be null and are compared null-aware. slug, title,
 * icon, category, webUrl, version and etag are dereferenced directly, so equals and hashCode
 * expect them to be non-null. key and type are left out of equality. They always equal slug and
 * category, so leaving them out changes no result.
 */
package app.core;

import java.util.Objects;

/**
 * A legal document (terms, privacy, imprint, ...) as the server lists or sends it: slug, title,
 * icon, category, last update, web URL, optional HTML content, version, language (with fallback
 * and auto-translation flags), etag and content format. key is the slug and type the category,
 * under the names some callers read.
 */
public final class LegalDocument {
    public final String slug;
    public final String title;
    public final String icon;
    public final String category;
    public final String lastUpdated;
    public final String webUrl;
    public final String contentHtml;
    public final boolean hasContent;
    public final String version;
    public final String languageCode;
    public final boolean isFallback;
    public final boolean autoTranslated;
    public final String etag;
    public final int format;
    /**
     * Set only from slug in the constructor and final, so it can never differ from slug.
     */
    public final String key;
    /**
     * Likewise always the category, under a second name.
     */
    public final String type;

    public LegalDocument(String slug, String title, String icon, String category, String lastUpdated, String webUrl,
            String contentHtml, boolean hasContent, String version, String languageCode, boolean isFallback,
            boolean autoTranslated, String etag, int format) {
        this.slug = slug;
        this.title = title;
        this.icon = icon;
        this.category = category;
        this.lastUpdated = lastUpdated;
        this.webUrl = webUrl;
        this.contentHtml = contentHtml;
        this.hasContent = hasContent;
        this.version = version;
        this.languageCode = languageCode;
        this.isFallback = isFallback;
        this.autoTranslated = autoTranslated;
        this.etag = etag;
        this.format = format;
        this.key = slug;
        this.type = category;
    }

    /**
     * Two documents with the same slug but a different etag or content are unequal, so a
     * re-fetched version is not treated as the cached one.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LegalDocument)) {
            return false;
        }
        LegalDocument that = (LegalDocument) other;
        return slug.equals(that.slug) && title.equals(that.title) && icon.equals(that.icon) && category.equals(that.category)
                && Objects.equals(lastUpdated, that.lastUpdated) && webUrl.equals(that.webUrl)
                && Objects.equals(contentHtml, that.contentHtml) && hasContent == that.hasContent
                && version.equals(that.version) && Objects.equals(languageCode, that.languageCode)
                && isFallback == that.isFallback && autoTranslated == that.autoTranslated && etag.equals(that.etag)
                && format == that.format;
    }

    @Override
    public int hashCode() {
        // Folds the same fields in the same order as equals, each step h = h * 31 + field hash. A
        // null field adds 0. For example, slug hash 5 and title hash 7 give 5 * 31 + 7 = 162
        // before icon is folded in. Int overflow simply wraps, which is harmless for a hash.
        int h = slug.hashCode();
        h = h * 31 + title.hashCode();
        h = h * 31 + icon.hashCode();
        h = h * 31 + category.hashCode();
        h = h * 31 + (lastUpdated == null ? 0 : lastUpdated.hashCode());
        h = h * 31 + webUrl.hashCode();
        h = h * 31 + (contentHtml == null ? 0 : contentHtml.hashCode());
        h = h * 31 + Boolean.hashCode(hasContent);
        h = h * 31 + version.hashCode();
        h = h * 31 + (languageCode == null ? 0 : languageCode.hashCode());
        h = h * 31 + Boolean.hashCode(isFallback);
        h = h * 31 + Boolean.hashCode(autoTranslated);
        h = h * 31 + etag.hashCode();
        return h * 31 + Integer.hashCode(format);
    }

    @Override
    public String toString() {
        // Includes the full contentHtml, so the text can be as long as the whole document.
        return "LegalDocument(slug=" + slug + ", title=" + title + ", icon=" + icon + ", category=" + category
                + ", lastUpdated=" + lastUpdated + ", webUrl=" + webUrl + ", contentHtml=" + contentHtml + ", hasContent="
                + hasContent + ", version=" + version + ", languageCode=" + languageCode + ", isFallback=" + isFallback
                + ", autoTranslated=" + autoTranslated + ", etag=" + etag + ", format=" + format + ")";
    }
}
