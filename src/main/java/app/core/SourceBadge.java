package app.core;

/**
 * Badge for a link's news source, as NewsSourcesCache.findBadge picks it: the matched domain, its
 * trust level, the string resource of the label to show and whether the source is verified.
 */
public final class SourceBadge {
    public final String domain;
    public final TrustLevel level;
    public final int labelResId;
    public final boolean verified;

    public SourceBadge(String domain, TrustLevel level, int labelResId, boolean verified) {
        this.domain = domain;
        this.level = level;
        this.labelResId = labelResId;
        this.verified = verified;
    }

    @Override
    public String toString() {
        return "SourceBadge(domain=" + domain + ", level=" + level + ", labelResId=" + labelResId + ", verified=" + verified + ")";
    }
}
