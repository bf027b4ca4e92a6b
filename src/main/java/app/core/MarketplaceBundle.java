/*
 * Immutable value grouping a listing detail, its seller and a related list, with equality, hashing
 * and text form over all three.
 */
package app.core;

import java.util.List;

public final class MarketplaceBundle {
    public final ListingDetail item;
    public final MarketplaceSeller seller;
    public final List related;

    public MarketplaceBundle(ListingDetail detail, MarketplaceSeller marketplaceSeller, List related) {
        this.item = detail;
        this.seller = marketplaceSeller;
        this.related = related;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MarketplaceBundle)) return false;
        MarketplaceBundle other = (MarketplaceBundle) o;
        // All three fields must be non-null, because equals and hashCode call methods on them
        // directly.
        return this.item.equals(other.item)
            && this.seller.equals(other.seller)
            && this.related.equals(other.related);
    }

    @Override
    public int hashCode() {
        // The hash is 31*(31*item + seller) + related. For example, hashes 1, 2 and 3 give
        // 31*(31+2)+3 = 1026.
        int result = item.hashCode() * 31;
        result = 31 * (seller.hashCode() + result);
        return result + related.hashCode();
    }

    @Override
    public String toString() {
        return "MarketplaceBundle(item=" + item + ", seller=" + seller + ", related=" + related + ")";
    }
}
