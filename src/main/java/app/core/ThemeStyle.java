/*
 * Immutable description of a visual theme: an id and a display name, an optional background
 * gradient, text and accent colours as ints, and an optional boxed card colour. equals and
 * hashCode cover all six fields, and null is a legal value for background and cardColor. themeId
 * and name must be non-null, since both methods call into them directly.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeStyle {

    public final String themeId;
    public final String name;
    public final Gradient background;
    public final int textColor;
    public final int accentColor;
    /**
     * Boxed so it may be null. A null card colour hashes as 0 and equals only another null.
     */
    public final Integer cardColor;

    public ThemeStyle(String themeId, String name, Gradient background, int textColor, int accentColor, Integer cardColor) {
        this.themeId = themeId;
        this.name = name;
        this.background = background;
        this.textColor = textColor;
        this.accentColor = accentColor;
        this.cardColor = cardColor;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ThemeStyle) {
                ThemeStyle themeStyle = (ThemeStyle) o;
                // The nullable fields go through Intrinsics.areEqual, so two nulls count as equal.
                if (this.themeId.equals(themeStyle.themeId) && this.name.equals(themeStyle.name) && Intrinsics.areEqual(this.background, themeStyle.background) && this.textColor == themeStyle.textColor && this.accentColor == themeStyle.accentColor && Intrinsics.areEqual(this.cardColor, themeStyle.cardColor)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int e = ModelHelpers.addStringHash(this.themeId.hashCode() * 31, 31, this.name);
        Gradient background = this.background;
        // A null background adds 0 before the running hash is multiplied by 31, so a missing
        // gradient and one whose hash is 0 give the same hash yet still compare unequal.
        int d = ModelHelpers.addIntHash(this.accentColor, ModelHelpers.addIntHash(this.textColor, (e + (background == null ? 0 : background.hashCode())) * 31, 31), 31);
        Integer num = this.cardColor;
        return d + (num != null ? num.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // StringBuilder.append writes the colours as decimal ints and a null background or card as
        // the text null.
        StringBuilder t = ModelHelpers.startBuilder("Theme(id=", this.themeId, ", name=", this.name, ", bg=");
        t.append(this.background);
        t.append(", text=");
        t.append(this.textColor);
        t.append(", accent=");
        t.append(this.accentColor);
        t.append(", card=");
        t.append(this.cardColor);
        t.append(")");
        return t.toString();
    }
}
