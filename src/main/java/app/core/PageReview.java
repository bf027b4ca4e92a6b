/*
 * Immutable value for one page review: its ids, the author's name and picture, rating, text,
 * recommendation flag, creation time and whether it is the viewer's own. equals, hashCode and
 * toString cover all nine fields, and among the object fields only the profile picture is handled
 * as possibly null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class PageReview {
    public final String createdAt;
    public final boolean isOwn;
    public final boolean isRecommended;
    public final String profilePic;
    public final int rating;
    public final String reviewText;
    public final int reviewId;
    public final int userId;
    public final String username;

    public PageReview(int reviewId, int userId, String username, String profilePic, int rating, String reviewText, boolean isRecommended, String createdAt, boolean isOwn) {
        this.reviewId = reviewId;
        this.userId = userId;
        this.username = username;
        this.profilePic = profilePic;
        this.rating = rating;
        this.reviewText = reviewText;
        this.isRecommended = isRecommended;
        this.createdAt = createdAt;
        this.isOwn = isOwn;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PageReview)) {
            return false;
        }
        PageReview pageReview = (PageReview) obj;
        // profilePic goes through Intrinsics.areEqual, so two null pictures count as equal;
        // username, reviewText and createdAt are compared with equals.
        if (this.reviewId == pageReview.reviewId && this.userId == pageReview.userId && this.username.equals(pageReview.username) && Intrinsics.areEqual(this.profilePic, pageReview.profilePic) && this.rating == pageReview.rating && this.reviewText.equals(pageReview.reviewText) && this.isRecommended == pageReview.isRecommended && this.createdAt.equals(pageReview.createdAt) && this.isOwn == pageReview.isOwn) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int base = Integer.hashCode(this.reviewId) * 31;
        // Folds each field into a running total multiplied by 31, in constructor order, so equal
        // reviews share a hash.
        int hash = DataClassSupport.hashString(DataClassSupport.hashStep(this.userId, base, 31), 31, this.username);
        String str = this.profilePic;
        // A null picture adds 0 before the total is multiplied by 31 again.
        int withPic = (hash + (str == null ? 0 : str.hashCode())) * 31;
        int rest = DataClassSupport.hashString(CommonUtils.hashBoolean(DataClassSupport.hashString(DataClassSupport.hashStep(this.rating, withPic, 31), 31, this.reviewText), 31, this.isRecommended), 31, this.createdAt);
        return Boolean.hashCode(this.isOwn) + rest;
    }

    @Override
    public final String toString() {
        // Gives text such as "PageReview(id=7, userId=3, username=ann, ..., isOwn=false)"; the
        // label id stands for the reviewId field.
        StringBuilder builder = AppHelpers2.buildSequence("PageReview(id=", this.reviewId, ", userId=", this.userId, ", username=");
        builder.append(this.username).append(", profilePic=").append(this.profilePic).append(", rating=");
        DrawableFactory.appendInt(this.rating, ", reviewText=", this.reviewText, ", isRecommended=", builder);
        DrawableFactory.appendBoolean(builder, this.isRecommended, ", createdAt=", this.createdAt, ", isOwn=");
        return ViewUtils.finishBoolean(builder, this.isOwn, ")");
    }
}
