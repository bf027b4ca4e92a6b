package app.core;

/**
 * A text result handed to a callback as one value (posted by StringPayloadRunnable); text may be
 * null.
 */
public final class StringPayload {
    public final String text;

    public StringPayload(String text) {
        this.text = text;
    }

    @Override
    public final String toString() {
        return "StringPayload(text=" + this.text + ")";
    }
}
