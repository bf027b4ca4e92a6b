/*
 * Immutable value type describing a link preview: address, text, image, domain, a trusted flag and
 * optional video details. equals, hashCode and toString cover all ten fields.
 */
package app.core;

public final class LinkPreview {
    public final String description;
    public final String domain;
    public final boolean hasVideo;
    public final String imageUrl;
    public final String siteName;
    public final String title;
    public final boolean trusted;
    public final String url;
    public final String videoKind;
    public final String videoUrl;

    /**
     * Both booleans are positional: the first is trusted and the second is hasVideo, so swapping
     * the arguments compiles but stores the wrong flags.
     */
    public LinkPreview(String url, String title, String description, String imageUrl, String domain, boolean z, boolean z2, String videoKind, String videoUrl, String siteName) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.domain = domain;
        this.trusted = z;
        this.hasVideo = z2;
        this.videoKind = videoKind;
        this.videoUrl = videoUrl;
        this.siteName = siteName;
    }

    /**
     * Two previews are equal only when all ten fields match. Strings are compared by content and
     * flags by value.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinkPreview)) {
            return false;
        }
        LinkPreview linkPreview = (LinkPreview) obj;
        // Only url goes through Intrinsics.areEqual. The other strings call equals directly, so they must be
        // non-null. hashCode also needs url to be non-null.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.url, linkPreview.url) && this.title.equals(linkPreview.title) && this.description.equals(linkPreview.description) && this.imageUrl.equals(linkPreview.imageUrl) && this.domain.equals(linkPreview.domain) && this.trusted == linkPreview.trusted && this.hasVideo == linkPreview.hasVideo && this.videoKind.equals(linkPreview.videoKind) && this.videoUrl.equals(linkPreview.videoUrl) && this.siteName.equals(linkPreview.siteName);
    }

    /**
     * The innermost call starts from url's hash times 31. Each wrapping combine or hashBoolean
     * call takes the running value, 31 and the next field, in constructor order from title to
     * videoUrl. siteName's hash is added last without a multiplier.
     */
    public final int hashCode() {
        int hash = StringHashing.combine(StringHashing.combine(HashUtils.hashBoolean(HashUtils.hashBoolean(StringHashing.combine(StringHashing.combine(StringHashing.combine(StringHashing.combine(this.url.hashCode() * 31, 31, this.title), 31, this.description), 31, this.imageUrl), 31, this.domain), 31, this.trusted), 31, this.hasVideo), 31, this.videoKind), 31, this.videoUrl);
        return this.siteName.hashCode() + hash;
    }

    /**
     * Lists the fields in constructor order. A null string prints as "null" through
     * StringBuilder.append.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("LinkPreview(url=");
        sb.append(this.url);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", imageUrl=");
        sb.append(this.imageUrl);
        sb.append(", domain=");
        sb.append(this.domain);
        sb.append(", trusted=");
        sb.append(this.trusted);
        sb.append(", hasVideo=");
        sb.append(this.hasVideo);
        sb.append(", videoKind=");
        sb.append(this.videoKind);
        sb.append(", videoUrl=");
        sb.append(this.videoUrl);
        sb.append(", siteName=");
        sb.append(this.siteName);
        sb.append(")");
        return sb.toString();
    }
}
