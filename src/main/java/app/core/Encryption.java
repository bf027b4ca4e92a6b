/*
 * A value object holding an end-to-end flag together with mode, label and hint strings, compared,
 * hashed and printed over all four fields.
 */
package app.core;

public final class Encryption {

    public final boolean isE2ee;

    public final String mode;

    public final String label;

    public final String hint;

    /**
     * Nothing is checked here, but equals and hashCode dereference mode, label and hint, so all
     * three must be non-null.
     */
    public Encryption(String mode, String label, String hint, boolean isE2ee) {
        this.isE2ee = isE2ee;
        this.mode = mode;
        this.label = label;
        this.hint = hint;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof Encryption)) {
                return false;
            }

            Encryption e2 = (Encryption) o;
            if (this.isE2ee != e2.isE2ee
                    || !this.mode.equals(e2.mode)
                    || !this.label.equals(e2.label)
                    || !this.hint.equals(e2.hint)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Folds isE2ee, mode and label through ObjectHelper.hashAdd with multiplier 31, then adds
        // hint's hash. This covers the same four fields equals compares.
        return this.hint.hashCode()
                + ObjectHelper.hashAdd(
                ObjectHelper.hashAdd(Boolean.hashCode(this.isE2ee) * 31, 31, this.mode), 31, this.label);
    }

    @Override
    public final String toString() {
        StringBuilder r = new StringBuilder("Encryption(e2ee=").append(this.isE2ee).append(", mode=")
                .append(this.mode).append(", label=");
        r.append(this.label);
        r.append(", hint=");
        r.append(this.hint);
        r.append(")");
        return r.toString();
    }
}
