package app.core;

import java.util.Objects;

/**
 * One marketplace listing as the detail reply ("item" object) describes it. The constructor takes
 * the fields in the order the reply parser (ApiState case 17) reads them; a copy with a changed
 * like state (DispatchTask2) passes them back in the same order.
 */
public final class ListingDetail {
    public final int id;
    public final String title;
    public final String description;
    public final double price;
    /** "price_formatted", the price as the server shows it. */
    public final String priceFormatted;
    public final String currency;
    /** "image", null when absent or blank. */
    public final String imageUrl;
    /** "created_at". */
    public final String createdAt;
    /** "time_ago", the date as shown on the screen. */
    public final String timeAgo;
    /** "fav_count". */
    public final int likeCount;
    /** "my_fav": the user has marked this listing as a favourite. */
    public final boolean isFavorite;
    /** "is_own": the listing is the user's own. */
    public final boolean isMine;
    public final String category;
    public final String location;
    /** "is_negotiable". */
    public final boolean negotiable;
    /** "status", e.g. "active" or "sold". */
    public final String status;
    /** "listing_kind": "sell", "free", "swap" ... */
    public final String listingKind;
    /** "item_condition", one of ItemConditionList.CONDITIONS or "". */
    public final String condition;

    public ListingDetail(int id, String title, String description, double price, String priceFormatted,
            String currency, String imageUrl, String createdAt, String timeAgo, int likeCount, boolean isFavorite,
            boolean isMine, String category, String location, boolean negotiable, String status, String listingKind,
            String condition) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.price = price;
        this.priceFormatted = priceFormatted;
        this.currency = currency;
        this.imageUrl = imageUrl;
        this.createdAt = createdAt;
        this.timeAgo = timeAgo;
        this.likeCount = likeCount;
        this.isFavorite = isFavorite;
        this.isMine = isMine;
        this.category = category;
        this.location = location;
        this.negotiable = negotiable;
        this.status = status;
        this.listingKind = listingKind;
        this.condition = condition;
    }

    /**
     * Free and swap listings have no price: the screens show their kind instead of the price and
     * offer no buying (as MarketListingAdapter does for the list rows).
     */
    public boolean isFreeOrSwap() {
        return "free".equals(this.listingKind) || "swap".equals(this.listingKind);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ListingDetail)) return false;
        ListingDetail d = (ListingDetail) o;
        return id == d.id && Double.compare(price, d.price) == 0 && likeCount == d.likeCount
                && isFavorite == d.isFavorite && isMine == d.isMine && negotiable == d.negotiable
                && Objects.equals(title, d.title) && Objects.equals(description, d.description)
                && Objects.equals(priceFormatted, d.priceFormatted) && Objects.equals(currency, d.currency)
                && Objects.equals(imageUrl, d.imageUrl) && Objects.equals(createdAt, d.createdAt)
                && Objects.equals(timeAgo, d.timeAgo) && Objects.equals(category, d.category)
                && Objects.equals(location, d.location) && Objects.equals(status, d.status)
                && Objects.equals(listingKind, d.listingKind) && Objects.equals(condition, d.condition);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, description, price, priceFormatted, currency, imageUrl, createdAt, timeAgo,
                likeCount, isFavorite, isMine, category, location, negotiable, status, listingKind, condition);
    }

    @Override
    public String toString() {
        return "ListingDetail(id=" + id + ", title=" + title + ", description=" + description + ", price=" + price
                + ", priceFormatted=" + priceFormatted + ", currency=" + currency + ", imageUrl=" + imageUrl
                + ", createdAt=" + createdAt + ", timeAgo=" + timeAgo + ", likeCount=" + likeCount
                + ", isFavorite=" + isFavorite + ", isMine=" + isMine + ", category=" + category
                + ", location=" + location + ", negotiable=" + negotiable + ", status=" + status
                + ", listingKind=" + listingKind + ", condition=" + condition + ")";
    }
}
