/*
 * Value object for one media item of a post, with equality, hashing and a string form over all
 * five fields.
 */
package app.core;

public final class PostMedia {
    public final String caption;
    public final int id;
    public final String mediaType;
    public final int position;
    public final String url;

    /**
     * Parameters arrive as url, id, mediaType, position, caption. url is null-checked through
     * getClass().
     */
    public PostMedia(String str, int i, String str2, int i2, String str3) {
        str.getClass();
        this.id = i;
        this.url = str;
        this.mediaType = str2;
        this.position = i2;
        this.caption = str3;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PostMedia) {
            PostMedia postMedia = (PostMedia) obj;
            // url and caption compare null-safely; mediaType is compared with equals.
            if (this.id == postMedia.id && Intrinsics.areEqual(this.url, postMedia.url) && this.mediaType.equals(postMedia.mediaType) && this.position == postMedia.position && Intrinsics.areEqual(this.caption, postMedia.caption)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int mix = HashUtils.mixString(HashUtils.mixString(Integer.hashCode(this.id) * 31, 31, this.url), 31, this.mediaType);
        int i = this.position;
        String str = this.caption;
        // A null caption contributes 0, so two items that differ only in having null captions hash
        // alike.
        return HashUtils.mix(i, mix, 31) + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        // The labels passed to the helpers name each field in the order id, url, mediaType,
        // position, caption.
        StringBuilder sbNewBuilderFive = AppHelpers5.newBuilderFive(this.id, "PostMedia(id=", ", url=", this.url, ", mediaType=");
        AppHelpers5.appendMixed(this.position, this.mediaType, ", position=", ", caption=", sbNewBuilderFive);
        return ViewUtils.appendClose(sbNewBuilderFive, this.caption, ")");
    }
}
