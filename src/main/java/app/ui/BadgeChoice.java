/*
 * Immutable key and label pair with value equality: equals, hashCode and toString each use both
 * fields.
 */
package app.ui;

public final class BadgeChoice {
    public final String key;
    public final String label;

    public BadgeChoice(String key, String label) {
        this.key = key;
        this.label = label;
    }

    @Override
    public final String toString() {
        String str = this.key;
        String str2 = this.label;
        return "AbzeichenWahl(key=" + str + ", label=" + str2 + ")";
    }

    /**
     * key and label must be non-null, because hashCode and equals call their methods directly and
     * would throw a NullPointerException otherwise.
     */
    @Override
    public final int hashCode() {
        return (this.key.hashCode() * 31) + this.label.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BadgeChoice)) {
            return false;
        }
        BadgeChoice badgeChoice = (BadgeChoice) other;
        return this.key.equals(badgeChoice.key) && this.label.equals(badgeChoice.label);
    }
}
