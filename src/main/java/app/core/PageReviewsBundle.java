/*
 * Immutable result of a page's reviews: the list, average rating, count, recommendation rate and
 * myReview, which may be null. Equality, hashing and the text form cover all five fields.
 */
package app.core;

import java.util.ArrayList;

public final class PageReviewsBundle {
    public final ArrayList reviews;
    public final double avgRating;
    public final int count;
    public final int recommendRate;
    public final PageReview myReview;

    public PageReviewsBundle(ArrayList reviews, double avgRating, int count, int recommendRate, PageReview myReview) {
        this.reviews = reviews;
        this.avgRating = avgRating;
        this.count = count;
        this.recommendRate = recommendRate;
        this.myReview = myReview;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PageReviewsBundle) {
                PageReviewsBundle other = (PageReviewsBundle) obj;
                // avgRating uses Double.compare, so NaN equals NaN and 0.0 differs from -0.0.
                // myReview is compared in a null-safe way.
                if (this.reviews.equals(other.reviews) && Double.compare(this.avgRating, other.avgRating) == 0 && this.count == other.count && this.recommendRate == other.recommendRate && Intrinsics.areEqual(this.myReview, other.myReview)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds reviews, avgRating, count and recommendRate in that order with multiplier 31, then
        // adds myReview's hash, or 0 when it is null.
        int mixHash = HashUtils.mixHash(this.recommendRate, HashUtils.mixHash(this.count, DrawableFactory.mixDouble(this.reviews.hashCode() * 31, this.avgRating, 31), 31), 31);
        PageReview review = this.myReview;
        return mixHash + (review == null ? 0 : review.hashCode());
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("PageReviewsBundle(reviews=");
        sb.append(this.reviews);
        sb.append(", avgRating=");
        sb.append(this.avgRating);
        // Appends the count and recommendRate labels and values in one call.
        HashUtils.appendIntPair(this.count, this.recommendRate, ", count=", ", recommendRate=", sb);
        sb.append(", myReview=");
        sb.append(this.myReview);
        sb.append(")");
        return sb.toString();
    }
}
