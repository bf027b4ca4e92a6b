package app.core;

/**
 * A moderation text template ("Vorlage"): its key, sent with the decision, and its text.
 */
public final class Vorlage {
    public final String key;
    public final String text;

    public Vorlage(String key, String text) {
        this.key = key;
        this.text = text;
    }
}
