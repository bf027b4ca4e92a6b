/*
 * Value type for one status preset, compared, hashed and printed by all three of its fields.
 */
package ft;

import java.util.Objects;

/**
 * One preset of the status picker: emoji, text and how long the status stays set, in minutes.
 */
public final class PresetItem {
    public final String emoji;
    public final String text;
    public final int durationMinutes;

    public PresetItem(String emoji, String text, int durationMinutes) {
        this.emoji = emoji;
        this.text = text;
        this.durationMinutes = durationMinutes;
    }

    /**
     * Two presets are equal when emoji, text and duration all match; Objects.equals lets a null
     * emoji or text match another null.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PresetItem)) {
            return false;
        }
        PresetItem o = (PresetItem) other;
        return Objects.equals(this.emoji, o.emoji) && Objects.equals(this.text, o.text)
                && this.durationMinutes == o.durationMinutes;
    }

    /**
     * Hashes the same three fields, so equal presets give equal hashes and work as map keys or set
     * entries.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.emoji, this.text, this.durationMinutes);
    }

    @Override
    public String toString() {
        return "PresetItem(emoji=" + this.emoji + ", text=" + this.text + ", durationMinutes=" + this.durationMinutes + ")";
    }
}
