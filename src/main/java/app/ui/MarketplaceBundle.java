/*
 * Immutable value holding a listing detail, its seller and a list of related entries, with
 * equality, hash and text form built from all three fields.
 */
package app.ui;

import java.util.List;

import app.core.ListingDetail;
import app.core.MarketplaceSeller;

public final class MarketplaceBundle {

    public final ListingDetail item;
    public final MarketplaceSeller seller;
    public final List related;

    public MarketplaceBundle(ListingDetail item, MarketplaceSeller seller, List related) {
        this.item = item;
        this.seller = seller;
        this.related = related;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MarketplaceBundle) {
                MarketplaceBundle o = (MarketplaceBundle) obj;
                // All three fields must be non-null, because equals and hashCode call methods on
                // them; the list is compared element by element.
                if (this.item.equals(o.item) && this.seller.equals(o.seller) && this.related.equals(o.related)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // This equals item*961 + seller*31 + related; for hashes 1, 2 and 3 it gives (2 + 31) * 31
        // + 3 = 1026.
        return this.related.hashCode() + (this.seller.hashCode() + (this.item.hashCode() * 31)) * 31;
    }

    @Override
    public String toString() {
        return "MarketplaceBundle(item="
                + this.item
                + ", seller="
                + this.seller
                + ", related="
                + this.related
                + ")";
    }
}
