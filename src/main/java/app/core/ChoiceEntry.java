/*
 * Value pair of a key and display text, compared and hashed on both fields. Both must be non-null,
 * because equals and hashCode call methods on them.
 */
package app.core;

public final class ChoiceEntry {
    public final String key;
    public final String text;

    public ChoiceEntry(String key, String text) {
        this.key = key;
        this.text = text;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ChoiceEntry) {
                ChoiceEntry other = (ChoiceEntry) o;
                if (key.equals(other.key) && text.equals(other.text)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the key hash plus the text hash, which keeps it consistent with
        // equals.
        int hash = key.hashCode() * 31;
        return text.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return TextSteps.concat("Wahl(key=", key, ", text=", text, ")");
    }
}
