package app.core;

/** One relationship choice of the profile menu: icon, label and the value sent ("family", ...). */
public final class RelationshipOption {
    public final int iconRes;
    public final int labelRes;
    public final String value;
    /** The value under the name the request code reads. */
    public final String relation;

    public RelationshipOption(int iconRes, int labelRes, String value) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.value = value;
        this.relation = value;
    }
}
