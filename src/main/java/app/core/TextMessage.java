/*
 * Message type that wraps one text string, with equality and hashing by text alone; text must be
 * non-null for equals and hashCode.
 */
package app.core;

public final class TextMessage extends AppHelpers4 {
    public final String text;

    public TextMessage(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TextMessage) {
                return this.text.equals(((TextMessage) other).text);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public String toString() {
        return AppHelpers2.concat3("Nachricht(text=", this.text, ")");
    }
}
