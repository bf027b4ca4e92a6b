/*
 * Immutable value object holding three flags: availability, ownership and permission. equals
 * compares all three flags. hashCode combines them through Boolean.hashCode and
 * CommonUtils.hashBoolean with 31 as the multiplier. toString builds its text from the labels
 * available, isOwner and allowed.
 */
package app.core;

public final class Policy {
    public final boolean isAvailable;
    public final boolean isOwner;
    public final boolean isAllowed;

    public Policy(
            boolean isAvailable,
            boolean isOwner,
            boolean isAllowed
    ) {
        this.isAvailable = isAvailable;
        this.isOwner = isOwner;
        this.isAllowed = isAllowed;
    }

    @Override
    public final boolean equals(Object arg1) {
        // Null and objects of any other type are unequal. Equal objects give equal hash codes
        // because hashCode reads the same three fields.
        if (this == arg1) {
            return true;
        }
        if (!(arg1 instanceof Policy)) {
            return false;
        }
        Policy other = (Policy) arg1;
        if (this.isAvailable != other.isAvailable) {
            return false;
        }
        if (this.isOwner != other.isOwner) {
            return false;
        }
        if (this.isAllowed != other.isAllowed) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int temp = CommonUtils.hashBoolean(
                Boolean.hashCode(this.isAvailable) * 31,
                31,
                this.isOwner
        );
        return Boolean.hashCode(this.isAllowed) + temp;
    }

    @Override
    public final String toString() {
        return ViewUtils.appendEnd(
                ViewUtils.buildPrefix(
                        "Policy(available=",
                        ", isOwner=",
                        ", allowed=",
                        this.isAvailable,
                        this.isOwner
                ),
                this.isAllowed,
                ")"
        );
    }
}
