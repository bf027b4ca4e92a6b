/*
 * Immutable record of a key, a display label and a withPartner flag, with equality, hash and text
 * form built from all three.
 */
package app.core;

public final class RelStatusOption {
    public final String key;
    public final String label;
    public final boolean withPartner;

    public RelStatusOption(final String key, final String label, final boolean withPartner) {
        this.key = key;
        this.label = label;
        this.withPartner = withPartner;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RelStatusOption) {
                RelStatusOption other = (RelStatusOption) o;
                // key and label are compared with equals, so a null in this object throws.
                if (key.equals(other.key) && label.equals(other.label) && withPartner == other.withPartner) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds key then label with multiplier 31 and adds the flag's hash, so equal options hash
        // alike.
        int labelHash = DataClassSupport.hashString(key.hashCode() * 31, 31, label);
        return Boolean.hashCode(withPartner) + labelHash;
    }

    @Override
    public final String toString() {
        // Yields text like RelStatusOption(key=…, label=…, withPartner=true).
        return TextBuilders.finishWithBoolean(
                DataClassSupport.startBuilder("RelStatusOption(key=", key, ", label=", label, ", withPartner="),
                withPartner, ")");
    }
}
