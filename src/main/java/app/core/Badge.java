/*
 * Immutable badge value made of an id and four strings, with field-by-field equality, matching
 * hashing and a readable toString.
 */
package app.core;

public final class Badge {

    public final int id;
    public final String label;
    public final String value;
    public final String icon;
    public final String color;

    public Badge(int id, String label, String value, String icon, String color) {
        this.id = id;
        this.label = label;
        this.value = value;
        this.icon = icon;
        this.color = color;
    }

    /**
     * Compares all five fields; the strings use equals directly, so a null label, value, icon or
     * color here throws NullPointerException when compared with a different Badge.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Badge) {
                Badge badge = (Badge) other;
                if (id == badge.id && label.equals(badge.label) && value.equals(badge.value) && icon.equals(badge.icon) && color.equals(badge.color)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from id's hash times 31, passes label, value and icon through HashUtils.hashStep
        // with 31, then adds color's hash, so equal badges hash alike.
        int hash = HashUtils.hashStep(HashUtils.hashStep(HashUtils.hashStep(Integer.hashCode(id) * 31, 31, label), 31, value), 31, icon);
        return this.color.hashCode() + hash;
    }

    @Override
    public final String toString() {
        // Produces text shaped like Badge(id=…, label=…, value=…, icon=…, color=…) in three helper
        // steps.
        StringBuilder builder = AppHelpers5.newBuilderFive(id, "Badge(id=", ", label=", label, ", value=");
        AppHelpers5.appendAll4(builder, value, ", icon=", icon, ", color=");
        return ViewUtils.appendAndFinish(builder, color, ")");
    }
}
