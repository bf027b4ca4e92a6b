/*
 * Value object for one entry in a member action list: icon resource, label, danger flag and tap
 * handler. Equality, hash and text cover all four fields.
 */
package app.core;

public final class MemberAction {
    public final int icon;
    public final String label;
    public final boolean danger;
    public final Action onTap;

    /**
     * Parameter order (icon, onTap, label, danger) differs from field order; check call sites when
     * editing.
     */
    public MemberAction(int icon, Action onTap, String label, boolean danger) {
        this.icon   = icon;
        this.label  = label;
        this.danger = danger;
        this.onTap        = onTap;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof MemberAction) {
                MemberAction other = (MemberAction) o;
                if (icon == other.icon && label.equals(other.label) && danger == other.danger
                        && onTap.equals(other.onTap)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Because onTap's hashCode is included, equality and hashing depend on how the Action
        // implements them.
        int result = CommonUtils.hashBoolean(DataClassHelpers.hashString(Integer.hashCode(icon) * 31, 31, label), 31, danger);
        return onTap.hashCode() + result;
    }

    @Override
    public final String toString() {
        // Prints as "MemberAct(…)", not the full class name.
        return TextHelpers.startBuilder(icon, "MemberAct(icon=", ", label=", label, ", danger=").append(danger)
                .append(", onTap=").append(onTap).append(")").toString();
    }
}
