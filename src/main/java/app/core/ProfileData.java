/*
 * Immutable record of a public link profile: its identity, texts, visibility switches, link and
 * click counters, URLs and avatar details. equals, hashCode and toString each cover all twenty
 * fields in declaration order, so two instances are equal only when every field matches.
 */
package app.core;

public final class ProfileData {
    public final int profileId;
    public final String slug;
    public final String displayName;
    public final String bio;
    public final String themeColor;
    public final boolean isActive;
    public final boolean isPublic;
    public final String seoTitle;
    public final String seoDescription;
    public final int viewsCount;
    public final String publicUrl;
    public final String prettyUrl;
    public final int totalLinks;
    public final int activeLinks;
    public final int pinnedLinks;
    public final int totalClicks;
    public final String supportUrl;
    public final String avatarUrl;
    public final boolean avatarIsOwn;
    public final String accountAvatarUrl;

    /**
     * Stores each argument unchanged and runs no checks; string fields are not tested for null
     * here, although equals and hashCode later dereference them.
     */
    public ProfileData(
            final int profileId,
            final String slug,
            final String displayName,
            final String bio,
            final String themeColor,
            final boolean isActive,
            final boolean isPublic,
            final String seoTitle,
            final String seoDescription,
            final int viewsCount,
            final String publicUrl,
            final String prettyUrl,
            final int totalLinks,
            final int activeLinks,
            final int pinnedLinks,
            final int totalClicks,
            final String supportUrl,
            final String avatarUrl,
            final boolean avatarIsOwn,
            final String accountAvatarUrl) {
        this.profileId = profileId;
        this.slug = slug;
        this.displayName = displayName;
        this.bio = bio;
        this.themeColor = themeColor;
        this.isActive = isActive;
        this.isPublic = isPublic;
        this.seoTitle = seoTitle;
        this.seoDescription = seoDescription;
        this.viewsCount = viewsCount;
        this.publicUrl = publicUrl;
        this.prettyUrl = prettyUrl;
        this.totalLinks = totalLinks;
        this.activeLinks = activeLinks;
        this.pinnedLinks = pinnedLinks;
        this.totalClicks = totalClicks;
        this.supportUrl = supportUrl;
        this.avatarUrl = avatarUrl;
        this.avatarIsOwn = avatarIsOwn;
        this.accountAvatarUrl = accountAvatarUrl;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProfileData)) {
            return false;
        }
        final ProfileData o = (ProfileData) other;
        // Fields are compared in declaration order with &&, so the first mismatch ends the check.
        // Ints and booleans use ==, and strings use String.equals, which needs every string field
        // of this instance to be non-null or a NullPointerException is thrown. A null field on the
        // other instance simply yields false.
        return profileId == o.profileId
                && slug.equals(o.slug)
                && displayName.equals(o.displayName)
                && bio.equals(o.bio)
                && themeColor.equals(o.themeColor)
                && isActive == o.isActive
                && isPublic == o.isPublic
                && seoTitle.equals(o.seoTitle)
                && seoDescription.equals(o.seoDescription)
                && viewsCount == o.viewsCount
                && publicUrl.equals(o.publicUrl)
                && prettyUrl.equals(o.prettyUrl)
                && totalLinks == o.totalLinks
                && activeLinks == o.activeLinks
                && pinnedLinks == o.pinnedLinks
                && totalClicks == o.totalClicks
                && supportUrl.equals(o.supportUrl)
                && avatarUrl.equals(o.avatarUrl)
                && avatarIsOwn == o.avatarIsOwn
                && accountAvatarUrl.equals(o.accountAvatarUrl);
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in the same order as equals, so equal instances
        // always hash alike. For profileId 1 the fold starts at h = 1, and each later field f
        // turns h into 31*h + hash(f). Int overflow wraps silently, which does no harm for
        // hashing.
        int h = Integer.hashCode(profileId);
        h = 31 * h + slug.hashCode();
        h = 31 * h + displayName.hashCode();
        h = 31 * h + bio.hashCode();
        h = 31 * h + themeColor.hashCode();
        // Boolean.hashCode gives 1231 for true and 1237 for false, so toggling a flag shifts h by
        // 6 at this step, before the later multiplications.
        h = 31 * h + Boolean.hashCode(isActive);
        h = 31 * h + Boolean.hashCode(isPublic);
        h = 31 * h + seoTitle.hashCode();
        h = 31 * h + seoDescription.hashCode();
        h = 31 * h + Integer.hashCode(viewsCount);
        h = 31 * h + publicUrl.hashCode();
        h = 31 * h + prettyUrl.hashCode();
        h = 31 * h + Integer.hashCode(totalLinks);
        h = 31 * h + Integer.hashCode(activeLinks);
        h = 31 * h + Integer.hashCode(pinnedLinks);
        h = 31 * h + Integer.hashCode(totalClicks);
        h = 31 * h + supportUrl.hashCode();
        h = 31 * h + avatarUrl.hashCode();
        h = 31 * h + Boolean.hashCode(avatarIsOwn);
        h = 31 * h + accountAvatarUrl.hashCode();
        return h;
    }

    @Override
    public String toString() {
        // The label printed is LinktreeProfile and the id appears as id; strings are concatenated
        // as they are, so a null field prints as null instead of throwing.
        return "LinktreeProfile(id=" + profileId
                + ", slug=" + slug
                + ", displayName=" + displayName
                + ", bio=" + bio
                + ", themeColor=" + themeColor
                + ", isActive=" + isActive
                + ", isPublic=" + isPublic
                + ", seoTitle=" + seoTitle
                + ", seoDescription=" + seoDescription
                + ", viewsCount=" + viewsCount
                + ", publicUrl=" + publicUrl
                + ", prettyUrl=" + prettyUrl
                + ", totalLinks=" + totalLinks
                + ", activeLinks=" + activeLinks
                + ", pinnedLinks=" + pinnedLinks
                + ", totalClicks=" + totalClicks
                + ", supportUrl=" + supportUrl
                + ", avatarUrl=" + avatarUrl
                + ", avatarIsOwn=" + avatarIsOwn
                + ", accountAvatarUrl=" + accountAvatarUrl + ")";
    }
}
