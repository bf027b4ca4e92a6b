package app.core;

/**
 * The organisation admin overview (api_org_admin.php?action=overview, ResponseHandler4 mode 20):
 * the security policy, whether the user may edit it, the member counts and whether the page is an
 * organisation at all.
 */
public final class MapEvent {
    public final SecurityPolicy policy;
    public final boolean editable;
    public final MemberCounts stats;
    public final boolean isOrg;

    public MapEvent(SecurityPolicy policy, boolean editable, MemberCounts stats, boolean isOrg) {
        this.policy = policy;
        this.editable = editable;
        this.stats = stats;
        this.isOrg = isOrg;
    }

    @Override
    public String toString() {
        return "MapEvent(policy=" + policy + ", editable=" + editable + ", stats=" + stats + ", isOrg=" + isOrg + ")";
    }
}
