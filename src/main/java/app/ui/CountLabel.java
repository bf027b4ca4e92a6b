/*
 * Formats a text with an optional prefix and a count in brackets.
 */
package app.ui;

/**
 * Label mit Anzahl in Klammern.
 */
public final class CountLabel {

    public final String prefix;
    public final String text;
    public final int count;

    public CountLabel(String prefix, String text, int count) {
        // Fails with NullPointerException when text is null; prefix is not checked here.
        text.getClass();
        this.prefix = prefix;
        this.text = text;
        this.count = count;
    }

    public final String toDisplayString() {
        // An empty prefix adds no space: ("", "Tags", 3) gives "Tags (3)".
        String left = prefix.length() > 0 ? (prefix + " ") : "";
        return left + text + " (" + count + ")";
    }
}
