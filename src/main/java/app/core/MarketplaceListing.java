/*
 * Immutable record of one marketplace listing, with value equality, hashing and a text form over
 * its seventeen constructor fields. Two lazily computed labels come from ListingLabelProvider with
 * selectors 1 and 0. Only imageUrl and sellerProfilePic may be null: every other reference field
 * is dereferenced in equals and hashCode. The two lazy fields take no part in equality or hashing.
 */
package app.core;

public final class MarketplaceListing {
    public final int listingId;
    public final String title;
    public final String description;
    public final double price;
    public final String currency;
    public final String category;
    public final String location;
    public final String imageUrl;
    public final String createdAt;
    public final String timeAgo;
    public final int sellerId;
    public final String sellerUsername;
    public final String sellerProfilePic;
    public final String itemCondition;
    public final String shippingOption;
    public final boolean isNegotiable;
    public final String listingKind;
    /**
     * detailsLazy and specsLazy are left out of equals, hashCode and toString. Two listings with
     * equal fields therefore compare equal whatever state their lazy values are in.
     */
    public final LazyValue detailsLazy;
    public final LazyValue specsLazy;

    public MarketplaceListing(int id, String title, String description, double price, String currency, String category, String location, String imageUrl, String createdAt, String timeAgo, int sellerId, String sellerUsername, String sellerProfilePic, String itemCondition, String shippingOption, boolean isNegotiable, String listingKind) {
        this.listingId = id;
        this.title = title;
        this.description = description;
        this.price = price;
        this.currency = currency;
        this.category = category;
        this.location = location;
        this.imageUrl = imageUrl;
        this.createdAt = createdAt;
        this.timeAgo = timeAgo;
        this.sellerId = sellerId;
        this.sellerUsername = sellerUsername;
        this.sellerProfilePic = sellerProfilePic;
        this.itemCondition = itemCondition;
        this.shippingOption = shippingOption;
        this.isNegotiable = isNegotiable;
        this.listingKind = listingKind;
        // The two providers differ only in the selector, 1 for details and 0 for specs. Both hold
        // a reference to this listing, created inside the constructor after every other field has
        // been assigned.
        this.detailsLazy = new LazyValue(new ListingLabelProvider(this, 1)::invoke);
        this.specsLazy = new LazyValue(new ListingLabelProvider(this, 0)::invoke);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MarketplaceListing)) return false;
        MarketplaceListing other = (MarketplaceListing) o;
        return this.listingId == other.listingId
            && this.title.equals(other.title)
            && this.description.equals(other.description)
            && Double.compare(this.price, other.price) == 0
            && this.currency.equals(other.currency)
            && this.category.equals(other.category)
            && this.location.equals(other.location)
            && Intrinsics.areEqual(this.imageUrl, other.imageUrl)
            && this.createdAt.equals(other.createdAt)
            && this.timeAgo.equals(other.timeAgo)
            && this.sellerId == other.sellerId
            && this.sellerUsername.equals(other.sellerUsername)
            && Intrinsics.areEqual(this.sellerProfilePic, other.sellerProfilePic)
            && this.itemCondition.equals(other.itemCondition)
            && this.shippingOption.equals(other.shippingOption)
            && this.isNegotiable == other.isNegotiable
            && this.listingKind.equals(other.listingKind);
    }

    @Override
    public int hashCode() {
        // Fields are folded in the same order that equals checks them, starting from listingId*31.
        // The nullable imageUrl and sellerProfilePic are added inline, with 0 for null, and then
        // multiplied by 31. listingKind is added last with no trailing multiply.
        int result = Integer.hashCode(this.listingId) * 31;
        result = DataHash.addString(result, 31, this.title);
        result = DataHash.addString(result, 31, this.description);
        result = (result + Double.hashCode(this.price)) * 31;
        result = DataHash.addString(result, 31, this.currency);
        result = DataHash.addString(result, 31, this.category);
        result = DataHash.addString(result, 31, this.location);
        String imageUrl = this.imageUrl;
        // A null imageUrl adds 0, so the running value is just multiplied by 31 before createdAt
        // is folded in.
        result = DataHash.addString((result + (imageUrl == null ? 0 : imageUrl.hashCode())) * 31, 31, this.createdAt);
        result = DataHash.addString(result, 31, this.timeAgo);
        result = DataHash.addInt(this.sellerId, result, 31);
        result = DataHash.addString(result, 31, this.sellerUsername);
        String sellerProfilePic = this.sellerProfilePic;
        result = DataHash.addString((result + (sellerProfilePic != null ? sellerProfilePic.hashCode() : 0)) * 31, 31, this.itemCondition);
        result = DataHash.addString(result, 31, this.shippingOption);
        // isNegotiable goes through CommonUtils.hashBoolean, consistent with the == comparison in
        // equals.
        result = CommonUtils.hashBoolean(result, 31, this.isNegotiable);
        return this.listingKind.hashCode() + result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The text form labels listingId as id. Field order follows the constructor.
        sb.append("MarketplaceListing(id=").append(this.listingId);
        sb.append(", title=").append(this.title);
        sb.append(", description=").append(this.description);
        sb.append(", price=").append(this.price);
        sb.append(", currency=").append(this.currency);
        sb.append(", category=").append(this.category);
        sb.append(", location=").append(this.location);
        sb.append(", imageUrl=").append(this.imageUrl);
        sb.append(", createdAt=").append(this.createdAt);
        sb.append(", timeAgo=").append(this.timeAgo);
        sb.append(", sellerId=").append(this.sellerId);
        sb.append(", sellerUsername=").append(this.sellerUsername);
        sb.append(", sellerProfilePic=").append(this.sellerProfilePic);
        sb.append(", itemCondition=").append(this.itemCondition);
        sb.append(", shippingOption=").append(this.shippingOption);
        sb.append(", isNegotiable=").append(this.isNegotiable);
        sb.append(", listingKind=").append(this.listingKind);
        sb.append(")");
        return sb.toString();
    }
}
