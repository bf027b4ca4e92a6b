/*
 * Carries one text that must be non-null. A Notice is equal to, and hashes like, any other Notice
 * holding the same text; a null text makes equals and hashCode throw NullPointerException.
 */
package app.core;

public final class Notice extends BaseMarker {
    public final String text;

    public Notice(String text) {
        this.text = text;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof Notice) && this.text.equals(((Notice) other).text);
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        return StringHelpers.concat3("Hinweis(text=", this.text, ")");
    }
}
