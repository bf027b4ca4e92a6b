/*
 * Value object that pairs a marketplace category name with a count. Equality, hashing and the text
 * form are all built from both fields.
 */
package app.core;

public final class MarketplaceCategory {
    public final int count;
    public final String name;

    public MarketplaceCategory(String name, int count) {
        // A null name is rejected here with NullPointerException, so equals and hashCode can rely
        // on name being present.
        name.getClass();
        this.name = name;
        this.count = count;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MarketplaceCategory)) {
            return false;
        }
        MarketplaceCategory marketplaceCategory = (MarketplaceCategory) other;
        if (!Intrinsics.areEqual(this.name, marketplaceCategory.name) || this.count != marketplaceCategory.count) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the name hash times 31 with the count hash, so equal name and count always hash
        // alike. Integer.hashCode(3) is 3, so a count of 3 adds 3.
        return Integer.hashCode(this.count) + (this.name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return ViewUtils.joinWithInt(this.count, "MarketplaceCategory(name=", this.name, ", count=", ")");
    }
}
