/*
 * Immutable value record for one user GIF with its two image URLs, size, age rating, visibility
 * and status. equals, hashCode and toString cover all nine fields.
 */
package app.core;

public final class UserGif {
    public final String id;
    
    public final String title;
    
    public final String gifUrl;
    
    public final String webpUrl;
    
    public final int width;
    
    public final int height;
    
    public final int ageRating;
    
    public final String visibility;
    
    public final String status;
    
    public final boolean isActive() {
        // Exact, case-sensitive match on "approved" or "active"; a null status throws.
        return this.status.equals("approved") || this.status.equals("active");
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof UserGif) {
                final UserGif userGif = (UserGif)o;
                // Equal only when every one of the nine fields matches. Strings are compared with
                // equals, so a null field on this object throws.
                if (!this.id.equals(userGif.id) || !this.title.equals(userGif.title) || !this.gifUrl.equals(userGif.gifUrl) || !this.webpUrl.equals(userGif.webpUrl) || this.width != userGif.width || this.height != userGif.height || this.ageRating != userGif.ageRating || !this.visibility.equals(userGif.visibility) || !this.status.equals(userGif.status)) {
                    return false;
                }
            }
            else {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        // Folds the fields in through HashUtils, passing 31 at each step, in the order id, title,
        // gifUrl, webpUrl, width, height, ageRating, visibility. It then adds the status hash, so
        // equal objects hash alike.
        return HashUtils.hashString(HashUtils.hashInt(this.ageRating, HashUtils.hashInt(this.height, HashUtils.hashInt(this.width, HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(this.id.hashCode() * 31, 31, this.title), 31, this.gifUrl), 31, this.webpUrl), 31), 31), 31), 31, this.visibility) + this.status.hashCode();
    }
    
    @Override
    public final String toString() {
        // Passes labels and values to the builder helpers in the order id, title, gif, webp, w, h,
        // ageRating, visibility, status, then closes with ")".
        final StringBuilder builder = HashUtils.builderOf("UserGif(id=", this.id, ", title=", this.title, ", gif=");
        StringBuilders.appendPair(builder, this.gifUrl, ", webp=", this.webpUrl, ", w=");
        ViewUtils.appendIntPair(this.width, this.height, ", h=", ", ageRating=", builder);
        DrawableFactory.appendIntField(this.ageRating, ", visibility=", this.visibility, ", status=", builder);
        return ViewUtils.appendAndBuild(builder, this.status, ")");
    }
    
    /**
     * The three ints come first, before the six strings, unlike the field order.
     */
    public UserGif(final int width, final int height, final int ageRating, final String id, final String title, final String gifUrl, final String webpUrl, final String visibility, final String status) {
        super();
        this.id = id;
        this.title = title;
        this.gifUrl = gifUrl;
        this.webpUrl = webpUrl;
        this.width = width;
        this.height = height;
        this.ageRating = ageRating;
        this.visibility = visibility;
        this.status = status;
    }
}
