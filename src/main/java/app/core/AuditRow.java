package app.core;

/**
 * One entry of an org's audit log (api_org_admin.php action audit): what was done (label), by whom
 * (actor), to whom (target) and when (createdAt).
 */
public final class AuditRow {
    public final int id;
    public final String label;
    public final String actor;
    public final String target;
    public final String createdAt;

    public AuditRow(int id, String label, String actor, String target, String createdAt) {
        this.id = id;
        this.label = label;
        this.actor = actor;
        this.target = target;
        this.createdAt = createdAt;
    }

    @Override
    public String toString() {
        return "AuditRow(id=" + id + ", label=" + label + ", actor=" + actor + ", target=" + target + ", createdAt=" + createdAt + ")";
    }
}
