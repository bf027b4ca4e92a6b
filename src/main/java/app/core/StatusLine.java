/*
 * Immutable pairing of a report line's level and text with value equality: two lines are equal
 * when their levels are the same reference and their texts match by Objects.equals, so either
 * field may be null.
 */
package app.core;

/** One line of the self-test report: its level (ok, warn, bad) and its text. */
public final class StatusLine {
    public final StatusLevel level;
    public final String text;

    public StatusLine(StatusLevel level, String text) {
        this.level = level;
        this.text = text;
    }

    public final StatusLevel getLevel() {
        return level;
    }

    public final String getText() {
        return text;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StatusLine)) return false;
        StatusLine o = (StatusLine) other;
        return level == o.level && java.util.Objects.equals(text, o.text);
    }

    @Override
    public int hashCode() {
        // Null fields count as 0, and both fields feed the hash, so two lines that are equal by
        // equals always land in the same hash bucket.
        return (level == null ? 0 : level.hashCode()) * 31 + (text == null ? 0 : text.hashCode());
    }

    @Override
    public String toString() {
        return "StatusLine(level=" + level + ", text=" + text + ")";
    }
}
