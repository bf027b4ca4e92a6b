package app.core;

/**
 * A kind of organisation the user can create (api "kinds" list, or ApprovalParser.ORG_TYPES when
 * the server sends none): its key sent with the request and the label shown in the form.
 */
public final class OrgKind {
    public final String key;
    public final String label;

    public OrgKind(String key, String label) {
        this.key = key;
        this.label = label;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OrgKind)) {
            return false;
        }
        OrgKind other = (OrgKind) obj;
        return key.equals(other.key) && label.equals(other.label);
    }

    @Override
    public int hashCode() {
        return key.hashCode() * 31 + label.hashCode();
    }

    @Override
    public String toString() {
        return "OrgKind(key=" + key + ", label=" + label + ")";
    }
}
