/*
 * Immutable record of one marketplace listing: its text fields, seller details and three
 * permission flags. equals, hashCode and toString cover every field. imageUrl and sellerAvatar are
 * the only fields compared null-safely.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Listing {
    public final int id;
    public final String title;
    public final String description;
    public final String price;
    public final String priceType;

    public final String status;
    public final String imageUrl;
    public final String createdAt;

    public final String sellerName;
    public final String sellerAvatar;

    public final boolean isOwn;
    public final boolean canMarkSold;
    public final boolean canRemove;

    /**
     * No field is checked here. Every String except imageUrl and sellerAvatar must be non-null,
     * because equals calls .equals on them directly.
     */
    public Listing(int id, String title, String description, String price, String priceType, String status, String imageUrl, String createdAt, String sellerName, String sellerAvatar, boolean isOwn, boolean canMarkSold, boolean canRemove) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.price = price;
        this.priceType = priceType;
        this.status = status;
        this.imageUrl = imageUrl;
        this.createdAt = createdAt;
        this.sellerName = sellerName;
        this.sellerAvatar = sellerAvatar;
        this.isOwn = isOwn;
        this.canMarkSold = canMarkSold;
        this.canRemove = canRemove;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same instance is equal at once, and anything that is not a Listing, null included,
        // is unequal.
        if (this != obj) {
            if (obj instanceof Listing) {
                Listing listing = (Listing) obj;
                // imageUrl and sellerAvatar may be null
                return this.id == listing.id && this.title.equals(listing.title) && this.description.equals(listing.description) && this.price.equals(listing.price) && this.priceType.equals(listing.priceType) && this.status.equals(listing.status) && Intrinsics.areEqual(this.imageUrl, listing.imageUrl) && this.createdAt.equals(listing.createdAt) && this.sellerName.equals(listing.sellerName) && Intrinsics.areEqual(this.sellerAvatar, listing.sellerAvatar) && this.isOwn == listing.isOwn && this.canMarkSold == listing.canMarkSold && this.canRemove == listing.canRemove;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The fields are folded in constructor order, starting from id * 31, with 31 as the
        // multiplier passed at each step.
        int e = HashHelper.mix(HashHelper.mix(HashHelper.mix(HashHelper.mix(HashHelper.mix(Integer.hashCode(this.id) * 31, 31, this.title), 31, this.description), 31, this.price), 31, this.priceType), 31, this.status);
        String str = this.imageUrl;

        // A null imageUrl adds 0 before the next multiply by 31, so it hashes consistently with
        // the null-safe equals. sellerAvatar below is treated the same way.
        int e1 = HashHelper.mix(HashHelper.mix((e + (str == null ? 0 : str.hashCode())) * 31, 31, this.createdAt), 31, this.sellerName);
        String str2 = this.sellerAvatar;

        int e2 = HashUtils.mixBoolean(HashUtils.mixBoolean((e1 + (str2 != null ? str2.hashCode() : 0)) * 31, 31, this.isOwn), 31, this.canMarkSold);

        // canRemove's hash is added last, without a further multiply by 31.
        return Boolean.hashCode(this.canRemove) + e2;
    }

    @Override
    public final String toString() {
        // Each helper call appends a value, a label, a value and the next label, building e.g.
        // "G5Listing(id=7, title=Bike, description=…, canRemove=false)".
        StringBuilder sb = ToStringHelper.start(this.id, "G5Listing(id=", ", title=", this.title, ", description=");
        ToStringHelper.appendPair(sb, this.description, ", price=", this.price, ", priceType=");
        ToStringHelper.appendPair(sb, this.priceType, ", status=", this.status, ", imageUrl=");
        ToStringHelper.appendPair(sb, this.imageUrl, ", createdAt=", this.createdAt, ", sellerName=");
        ToStringHelper.appendPair(sb, this.sellerName, ", sellerAvatar=", this.sellerAvatar, ", isOwn=");
        // The booleans are appended as true or false after their labels.
        sb.append(this.isOwn).append(", canMarkSold=").append(this.canMarkSold).append(", canRemove=");
        return sb.append(this.canRemove).append(")").toString();
    }
}
