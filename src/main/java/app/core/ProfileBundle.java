/*
 * Immutable bundle of everything a profile page shows: the profile, posts, gallery, mutual and
 * online friends, pinned post ids with their limit, optional music, and bio links with their
 * limit. Only profile is null-checked. equals and hashCode call methods on every list, so each
 * list must be non-null for them to work. profileMusic alone may be null, and it counts as 0 in
 * the hash.
 */
package app.core;

import java.util.List;

public final class ProfileBundle {
    public final List bioLinks;
    public final int bioLinksMax;
    public final List gallery;
    public final List mutualFriends;
    public final List onlineFriends;
    public final List pinnedPostIds;
    public final int pinMax;
    public final ProfileMusic profileMusic;
    public final UserProfile profile;
    public final List posts;

    public ProfileBundle(UserProfile profile, List posts, List gallery, List mutualFriends, List onlineFriends, List pinnedPostIds, int pinMax, ProfileMusic profileMusic, List bioLinks, int bioLinksMax) {
        // getClass makes a null profile throw NullPointerException here.
        profile.getClass();
        this.profile = profile;
        this.posts = posts;
        this.gallery = gallery;
        this.mutualFriends = mutualFriends;
        this.onlineFriends = onlineFriends;
        this.pinnedPostIds = pinnedPostIds;
        this.pinMax = pinMax;
        this.profileMusic = profileMusic;
        this.bioLinks = bioLinks;
        this.bioLinksMax = bioLinksMax;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProfileBundle)) {
            return false;
        }
        ProfileBundle other = (ProfileBundle) obj;
        // The lists are compared element by element through equals. profile and profileMusic go
        // through Intrinsics.areEqual, and profileMusic may be null.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.profile, other.profile) && this.posts.equals(other.posts) && this.gallery.equals(other.gallery) && this.mutualFriends.equals(other.mutualFriends) && this.onlineFriends.equals(other.onlineFriends) && this.pinnedPostIds.equals(other.pinnedPostIds) && this.pinMax == other.pinMax && kotlin.jvm.internal.Intrinsics.areEqual(this.profileMusic, other.profileMusic) && this.bioLinks.equals(other.bioLinks) && this.bioLinksMax == other.bioLinksMax;
    }

    @Override
    public final int hashCode() {
        // Chains the hashes in the same field order that equals compares them, each step with
        // multiplier 31.
        int hash = AppHelpers2.combineHash(AppHelpers2.combineHash(AppHelpers2.combineHash(AppHelpers2.combineHash(AppHelpers2.combineHash(this.profile.hashCode() * 31, 31, this.posts), 31, this.gallery), 31, this.mutualFriends), 31, this.onlineFriends), 31, this.pinnedPostIds);
        hash = HashUtils.mixInt(this.pinMax, hash, 31);
        ProfileMusic profileMusic = this.profileMusic;
        // A null profileMusic adds 0, which matches areEqual treating two nulls as equal.
        return Integer.hashCode(this.bioLinksMax) + AppHelpers2.combineHash((hash + (profileMusic == null ? 0 : profileMusic.hashCode())) * 31, 31, this.bioLinks);
    }

    @Override
    public final String toString() {
        // Lists print through their own toString, and a null profileMusic prints as "null".
        return "ProfileBundle(profile=" + this.profile + ", posts=" + this.posts + ", gallery=" + this.gallery
                + ", mutualFriends=" + this.mutualFriends + ", onlineFriends=" + this.onlineFriends
                + ", pinnedPostIds=" + this.pinnedPostIds + ", pinMax=" + this.pinMax + ", profileMusic="
                + this.profileMusic + ", bioLinks=" + this.bioLinks + ", bioLinksMax=" + this.bioLinksMax + ")";
    }
}
