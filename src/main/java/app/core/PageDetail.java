/*
 * Holds one page record in eighteen final fields. Equality compares every field, the hash folds in
 * the same fields in the same order, and a labelled text form is built through shared append
 * helpers.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class PageDetail {
    public final int id;
    public final String name;
    public final String slug;
    public final String description;
    /**
     * profilePic, coverPic, websiteUrl and location are the four fields treated as nullable. name,
     * slug, description, category and role are dereferenced directly in equals and hashCode, so a
     * null in any of them throws NullPointerException.
     */
    public final String profilePic;
    public final String coverPic;
    public final String category;
    public final int creatorId;
    public final int likesCount;
    public final boolean myLike;
    public final boolean isOwner;
    public final boolean shopEnabled;
    public final String websiteUrl;
    public final String location;
    public final boolean isVerified;
    public final String role;
    public final boolean canPost;
    public final boolean extrasFromShow;

    public PageDetail(int id, String name, String slug, String description, String profilePic, String coverPic, String category, int creatorId, int likesCount, boolean myLike, boolean isOwner, boolean shopEnabled, String websiteUrl, String location, boolean isVerified, String role, boolean canPost, boolean extrasFromShow) {
        this.id = id;
        this.name = name;
        this.slug = slug;
        this.description = description;
        this.profilePic = profilePic;
        this.coverPic = coverPic;
        this.category = category;
        this.creatorId = creatorId;
        this.likesCount = likesCount;
        this.myLike = myLike;
        this.isOwner = isOwner;
        this.shopEnabled = shopEnabled;
        this.websiteUrl = websiteUrl;
        this.location = location;
        this.isVerified = isVerified;
        this.role = role;
        this.canPost = canPost;
        this.extrasFromShow = extrasFromShow;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PageDetail)) {
            return false;
        }
        PageDetail pageDetail = (PageDetail) other;
        // Null-tolerant comparison is used only for the four nullable strings. Two nulls count as
        // equal; one null against a value does not.
        return this.id == pageDetail.id && this.name.equals(pageDetail.name) && this.slug.equals(pageDetail.slug) && this.description.equals(pageDetail.description) && Intrinsics.areEqual(this.profilePic, pageDetail.profilePic) && Intrinsics.areEqual(this.coverPic, pageDetail.coverPic) && this.category.equals(pageDetail.category) && this.creatorId == pageDetail.creatorId && this.likesCount == pageDetail.likesCount && this.myLike == pageDetail.myLike && this.isOwner == pageDetail.isOwner && this.shopEnabled == pageDetail.shopEnabled && Intrinsics.areEqual(this.websiteUrl, pageDetail.websiteUrl) && Intrinsics.areEqual(this.location, pageDetail.location) && this.isVerified == pageDetail.isVerified && this.role.equals(pageDetail.role) && this.canPost == pageDetail.canPost && this.extrasFromShow == pageDetail.extrasFromShow;
    }

    public final int hashCode() {
        // Seeds the hash with id times 31, then threads the running value through name, slug and
        // description in that order.
        int hash = HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(Integer.hashCode(this.id) * 31, 31, this.name), 31, this.slug), 31, this.description);
        String profilePic = this.profilePic;
        // A null profilePic adds 0 and the sum is multiplied by 31 before the next field. The same
        // step handles coverPic, websiteUrl and location below.
        int withProfilePic = (hash + (profilePic == null ? 0 : profilePic.hashCode())) * 31;
        String coverPic = this.coverPic;
        int withCreator = HashUtils.hashInt(this.creatorId, HashUtils.hashString((withProfilePic + (coverPic == null ? 0 : coverPic.hashCode())) * 31, 31, this.category), 31);
        // Mixes in likesCount, then the flags myLike, isOwner and shopEnabled, in the same order
        // equals compares them.
        int withFlags = CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(HashUtils.hashInt(this.likesCount, withCreator, 31), 31, this.myLike), 31, this.isOwner), 31, this.shopEnabled);
        String websiteUrl = this.websiteUrl;
        int withWebsite = (withFlags + (websiteUrl == null ? 0 : websiteUrl.hashCode())) * 31;
        String location = this.location;
        // extrasFromShow is added last with no multiply, so it shifts the result by exactly its
        // Boolean hash: 1231 for true, 1237 for false.
        return Boolean.hashCode(this.extrasFromShow) + CommonUtils.hashBoolean(HashUtils.hashString(CommonUtils.hashBoolean((withWebsite + (location != null ? location.hashCode() : 0)) * 31, 31, this.isVerified), 31, this.role), 31, this.canPost);
    }

    public final String toString() {
        // The text form is PageDetail(id=..., name=..., ..., extrasFromShow=...) in constructor
        // order. Each helper call continues from the label the previous one ended on, and the last
        // two fields are appended directly.
        StringBuilder builder = BuilderHelpers.startWithInt(this.id, "PageDetail(id=", ", name=", this.name, ", slug=");
        AppHelpers5.appendAll4(builder, this.slug, ", description=", this.description, ", profilePic=");
        AppHelpers5.appendAll4(builder, this.profilePic, ", coverPic=", this.coverPic, ", category=");
        AppHelpers5.appendMixed(this.creatorId, this.category, ", creatorId=", ", likesCount=", builder);
        HashUtils.appendIntBool(this.likesCount, ", myLike=", ", isOwner=", builder, this.myLike);
        CommonUtils.appendBoolPairs(builder, this.isOwner, ", shopEnabled=", this.shopEnabled, ", websiteUrl=");
        AppHelpers5.appendAll4(builder, this.websiteUrl, ", location=", this.location, ", isVerified=");
        DrawableFactory.appendBoolString(builder, this.isVerified, ", role=", this.role, ", canPost=");
        return builder.append(this.canPost).append(", extrasFromShow=").append(this.extrasFromShow).append(")").toString();
    }
}
