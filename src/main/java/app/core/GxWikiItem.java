/*
 * Immutable record of an item id, a version, a title and an update time, whose equality, hash and
 * text form cover all four fields.
 */
package app.core;

public final class GxWikiItem {
    public final int itemId;
    public final String title;
    public final String updatedAt;
    public final int version;

    /**
     * The constructor takes version second, before title and updatedAt, which differs from the
     * field order; swapping the two int arguments compiles but mixes up id and version.
     */
    public GxWikiItem(final int itemId, final int version, final String title, final String updatedAt) {
        this.itemId = itemId;
        this.title = title;
        this.updatedAt = updatedAt;
        this.version = version;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GxWikiItem) {
                GxWikiItem other = (GxWikiItem) o;
                if (itemId == other.itemId && title.equals(other.title) && updatedAt.equals(other.updatedAt)
                        && version == other.version) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Chains itemId, title and updatedAt with multiplier 31 and adds version's hash last; it
        // uses the same fields as equals, so equal items hash alike.
        int hash = DataClassSupport.hashString(
                DataClassSupport.hashString(Integer.hashCode(itemId) * 31, 31, title), 31, updatedAt);
        return Integer.hashCode(version) + hash;
    }

    @Override
    public final String toString() {
        // The helper receives itemId with the first labels and title; updatedAt, version and the
        // closing parenthesis are appended after it.
        StringBuilder builder = AppHelpers5.newBuilderFive(
                this.itemId,
                "GxWikiItem(id=",
                ", title=",
                this.title,
                ", updatedAt="
        );
        builder.append(this.updatedAt);
        builder.append(", version=");
        builder.append(this.version);
        builder.append(")");
        return builder.toString();
    }
}
