/*
 * Value holder for one search response: result lists per category, an overall total and an
 * optional didYouMean suggestion. equals, hashCode and toString each cover the same nine fields in
 * the same order, so two results are equal exactly when every list, the total and the suggestion
 * match.
 */
package app.core;

import java.util.ArrayList;

public final class UniversalSearchResult {
    public final ArrayList events;
    public final ArrayList groups;
    public final ArrayList hashtags;
    /**
     * May be null; equals compares it with Intrinsics.areEqual and hashCode counts null as 0.
     */
    public final String didYouMean;
    public final ArrayList pages;
    public final ArrayList posts;
    /**
     * Stored as given; nothing here derives it from the list sizes.
     */
    public final int total;
    public final ArrayList topics;
    public final ArrayList users;

    public UniversalSearchResult(ArrayList users, ArrayList posts, ArrayList hashtags, ArrayList groups, ArrayList events, ArrayList pages, int total, ArrayList topics, String didYouMean) {
        this.users = users;
        this.posts = posts;
        this.hashtags = hashtags;
        this.groups = groups;
        this.events = events;
        this.pages = pages;
        this.total = total;
        this.topics = topics;
        this.didYouMean = didYouMean;
    }

    /**
     * The list fields must be non-null, since equals is called on this instance's lists directly;
     * the same reference returns true without comparing fields.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof UniversalSearchResult)) {
                return false;
            }
            UniversalSearchResult universalSearchResult = (UniversalSearchResult) obj;
            if (!this.users.equals(universalSearchResult.users) || !this.posts.equals(universalSearchResult.posts) || !this.hashtags.equals(universalSearchResult.hashtags) || !this.groups.equals(universalSearchResult.groups) || !this.events.equals(universalSearchResult.events) || !this.pages.equals(universalSearchResult.pages) || this.total != universalSearchResult.total || !this.topics.equals(universalSearchResult.topics) || !Intrinsics.areEqual(this.didYouMean, universalSearchResult.didYouMean)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields in the same order as equals, starting from users.hashCode() * 31 and
        // passing 31 to each helper step. Because lists hash by content, changing a list after
        // storing this object in a hash-based collection changes its hash.
        int hashListTimes = AppHelpers5.hashListTimes(this.topics, HashUtils.hashIntTimes(this.total, AppHelpers5.hashListTimes(this.pages, AppHelpers5.hashListTimes(this.events, AppHelpers5.hashListTimes(this.groups, AppHelpers5.hashListTimes(this.hashtags, AppHelpers5.hashListTimes(this.posts, this.users.hashCode() * 31, 31), 31), 31), 31), 31), 31), 31);
        String str = this.didYouMean;
        return hashListTimes + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("UniversalSearchResult(users=");
        sb.append(this.users);
        sb.append(", posts=");
        sb.append(this.posts);
        sb.append(", hashtags=");
        sb.append(this.hashtags);
        sb.append(", groups=");
        sb.append(this.groups);
        sb.append(", events=");
        sb.append(this.events);
        sb.append(", pages=");
        sb.append(this.pages);
        sb.append(", total=");
        sb.append(this.total);
        sb.append(", topics=");
        sb.append(this.topics);
        sb.append(", didYouMean=");
        return ViewUtils.appendToString(sb, this.didYouMean, ")");
    }
}
