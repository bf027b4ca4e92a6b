/*
 * Immutable value describing one GIF result; equality, hashing and the text form all cover the
 * same eight fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class GifItem {
    public final String id;
    public final String url;
    public final String previewUrl;
    public final String title;
    public final int width;
    public final int height;
    public final String badge;
    public final boolean selectable;

    /**
     * Width and height come first in the parameter list, although the fields declare them after
     * the strings, so callers must pass the two ints before id.
     */
    public GifItem(int width, int height, String id, String url, String previewUrl, String title, String badge, boolean selectable) {
        this.id = id;
        this.url = url;
        this.previewUrl = previewUrl;
        this.title = title;
        this.width = width;
        this.height = height;
        this.badge = badge;
        this.selectable = selectable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof GifItem) {
            GifItem gifItem = (GifItem) obj;
            // id, url, previewUrl and title are compared with equals and must not be null on this
            // object. badge is compared null-safely, so two null badges count as equal.
            return this.id.equals(gifItem.id) && this.url.equals(gifItem.url) && this.previewUrl.equals(gifItem.previewUrl) && this.title.equals(gifItem.title) && this.width == gifItem.width && this.height == gifItem.height && Intrinsics.areEqual(this.badge, gifItem.badge) && this.selectable == gifItem.selectable;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(this.id.hashCode() * 31, 31, this.url), 31, this.previewUrl), 31, this.title);
        String str = this.badge;
        // A null badge adds 0, so items that equals treats as equal, including those with null
        // badges, always produce the same hash.
        return Boolean.hashCode(this.selectable) + ((HashUtils.hashInt(this.height, HashUtils.hashInt(this.width, hash, 31), 31) + (str == null ? 0 : str.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        // Builds text such as GifItem(id=a, url=b, previewUrl=c, title=d, width=200, height=150,
        // badge=null, selectable=true), with the fields in declaration order.
        StringBuilder builder = HashUtils.startToString("GifItem(id=", this.id, ", url=", this.url, ", previewUrl=");
        AppHelpers5.appendAll4(builder, this.previewUrl, ", title=", this.title, ", width=");
        ViewUtils.appendInts(this.width, this.height, ", height=", ", badge=", builder);
        return DrawableFactory.finishToString(builder, this.badge, ", selectable=", this.selectable, ")");
    }
}
