/*
 * Immutable row of an emoji, a label and a danger flag, with value equality and a readable dump.
 */
package app.core;

import java.util.Objects;

public final class OptionRow {

    public final String emoji;

    public final String label;

    public final boolean danger;

    public OptionRow(String emoji, String label, boolean danger) {

        this.emoji = emoji;
        this.label = label;
        this.danger = danger;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The pattern binds owo and fails for null and for any other type.
        if (!(other instanceof OptionRow owo)) {
            return false;
        }
        // Objects.equals lets two null emojis, or two null labels, compare equal.
        if (!Objects.equals(emoji, owo.emoji)) {
            return false;
        }
        if (!Objects.equals(label, owo.label)) {
            return false;
        }
        if (danger != owo.danger) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Requires emoji and label to be non-null; a null field throws NullPointerException here.
        int result = emoji.hashCode();
        result = 31 * result + label.hashCode();
        result = 31 * result + Boolean.hashCode(danger);
        return result;
    }

    @Override
    public final String toString() {
        return "OptionRow(emoji="
                + emoji
                + ", label="
                + label
                + ", danger="
                + danger
                + ")";
    }
}
