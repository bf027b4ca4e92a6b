/*
 * Holds a status preset: an emoji, a text and a default duration. The emoji must be non-null.
 * equals, hashCode and toString all use the three fields, so presets with the same values compare
 * equal and have the same hash.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class StatusPreset {
    public final String emoji;
    public final String text;
    public final int defaultDurationMin;

    public StatusPreset(String emoji, String text, int defaultDurationMin) {
        // A null emoji throws NullPointerException here; text gets no such check.
        emoji.getClass();
        this.emoji = emoji;
        this.text = text;
        this.defaultDurationMin = defaultDurationMin;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof StatusPreset) && Intrinsics.areEqual(this.emoji, ((StatusPreset) obj).emoji)) {
            if (this.text.equals(((StatusPreset) obj).text) && this.defaultDurationMin == ((StatusPreset) obj).defaultDurationMin) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.defaultDurationMin) + DataClassHelpers.hashStep(this.emoji.hashCode() * 31, 31, this.text);
    }

    @Override
    public final String toString() {
        // Produces the form StatusPreset(emoji=..., text=..., defaultDurationMin=...).
        return TextBuilders.finishWithInt(DataClassHelpers.builderOf("StatusPreset(emoji=", this.emoji, ", text=", this.text, ", defaultDurationMin="), ")", this.defaultDurationMin);
    }
}
