/*
 * Immutable description of a chip's label, fill colour, text colour and outline flag, compared and
 * hashed on all four values.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class ChipStyle {
    public final String text;

    public final int fill;

    public final int textColor;

    public final boolean outlined;

    // bit 4 of the mask selects white text, otherwise dark text
    public ChipStyle(String str, int i, int i2) {
        // Only the flag with value 4 in the third argument is read, and chips built through this
        // constructor are never outlined.
        this(str, i, (i2 & 4) != 0 ? -1 : -14605015, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ChipStyle) {
            ChipStyle other = (ChipStyle) obj;
            // Text is compared null-safely here, but hashCode calls text.hashCode(), so hashing
            // needs a non-null text.
            if (Intrinsics.areEqual(this.text, other.text) && this.fill == other.fill && this.textColor == other.textColor && this.outlined == other.outlined) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int d2 = HashUtils.hashWithInt(this.textColor, HashUtils.hashWithInt(this.fill, this.text.hashCode() * 31, 31), 31);
        return Boolean.hashCode(this.outlined) + d2;
    }

    @Override
    public final String toString() {
        // Renders as Chip(text=..., fill=..., textColor=..., outlined=...).
        return Strings.builderWithInt(this.fill, "Chip(text=", this.text, ", fill=", ", textColor=").append(this.textColor).append(", outlined=").append(this.outlined).append(")").toString();
    }

    public ChipStyle(String str, int i, int i2, boolean z) {
        this.text = str;
        this.fill = i;
        this.textColor = i2;
        this.outlined = z;
    }
}
