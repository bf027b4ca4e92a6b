/*
 * Immutable pairing of a label with a ValueTransform, with equality, hashing and text over both.
 */
package app.core;

public final class Style {
    public final String label;
    public final ValueTransform transform;

    public Style(ValueTransform transform, String label) {
        this.label = label;
        this.transform = transform;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Style) {
                Style other = (Style) obj;
                // Both fields are dereferenced, so a Style with a null label or transform throws
                // NullPointerException when compared.
                if (this.label.equals(other.label) && this.transform.equals(other.transform)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Label hash times 31 plus transform hash, which covers the same two fields that equals
        // compares.
        return this.transform.hashCode() + (this.label.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Style(label=" + this.label + ", transform=" + this.transform + ")";
    }
}
