/*
 * Immutable value holding an area name with push and email flags. Equality, hashing and the string
 * form each use all three fields.
 */
package app.core;

public final class SvsArea {
    public final String area;
    public final boolean email;
    public final boolean push;

    /**
     * The constructor takes push before email, unlike the field order.
     */
    public SvsArea(String area, boolean push, boolean email) {
        this.area = area;
        this.push = push;
        this.email = email;
    }

    @Override
    public final int hashCode() {
        // Starts from area's hash times 31, folds in push through the helper, then adds email's
        // hash.
        return Boolean.hashCode(this.email) + CommonUtils.hashBoolean(this.area.hashCode() * 31, 31, this.push);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SvsArea)) {
            return false;
        }
        SvsArea other2 = (SvsArea) other;
        // area must be non-null, since both this check and hashCode dereference it.
        if (!this.area.equals(other2.area) || this.push != other2.push || this.email != other2.email) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SvsArea(area=");
        sb.append(this.area);
        sb.append(", push=");
        sb.append(this.push);
        sb.append(", email=");
        return ViewUtils.appendBoolean(sb, this.email, ")");
    }
}
