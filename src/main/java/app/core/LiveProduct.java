/*
 * Immutable product entry with value-based equals, hashCode and toString. Image and url may be
 * null, while name and formatted price must not be.
 */
package app.core;

public final class LiveProduct {
    public final int id;
    public final String name;
    public final String priceFormatted;
    public final String image;
    public final String url;
    public final int pageId;

    /**
     * pageId is the second parameter but the last field, so a call lists the two ints first.
     */
    public LiveProduct(int id, int pageId, String name, String priceFormatted, String image, String url) {
        this.id = id;
        this.name = name;
        this.priceFormatted = priceFormatted;
        this.image = image;
        this.url = url;
        this.pageId = pageId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof LiveProduct)) {
                return false;
            }
            LiveProduct other = (LiveProduct) obj;
            // Image and url are compared null-tolerantly. Name and price use equals on this
            // object's value, so those two must be non-null.
            if (this.id != other.id || !this.name.equals(other.name) || !this.priceFormatted.equals(other.priceFormatted) || !java.util.Objects.equals(this.image, other.image) || !java.util.Objects.equals(this.url, other.url) || this.pageId != other.pageId) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = DataHelpers.hashWithString(DataHelpers.hashWithString(Integer.hashCode(this.id) * 31, 31, this.name), 31, this.priceFormatted);
        String image = this.image;
        // A null image or url contributes 0 to the hash before the next multiply by 31.
        int hashWithImage = (hash + (image == null ? 0 : image.hashCode())) * 31;
        String url = this.url;
        return Integer.hashCode(this.pageId) + ((hashWithImage + (url != null ? url.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = BuilderHelpers.beginWithInt(this.id, "LiveProduct(id=", ", name=", this.name, ", priceFormatted=");
        BuilderHelpers.appendPair(builder, this.priceFormatted, ", image=", this.image, ", url=");
        return builder.append(this.url).append(", pageId=").append(this.pageId).append(")").toString();
    }
}
