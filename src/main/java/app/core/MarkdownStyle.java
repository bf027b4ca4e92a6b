/*
 * Immutable group of nine colour ints and a float scale, compared by value. equals, hashCode and
 * toString each walk the fields in the same order. A new field has to be added to all three so
 * that equal styles keep hashing alike.
 */
package app.core;

public final class MarkdownStyle {
    public final int codeBgColor;
    public final int accentColor;
    public final int textColor;
    public final int mutedColor;
    public final int headingColor;
    public final int quoteBarColor;
    public final int quoteBgColor;
    public final int tableHeaderBgColor;
    public final int tableStrokeColor;
    public final float scale;

    /**
     * Argument order differs from field declaration order: textColor comes first and codeBgColor
     * fifth. All nine colours are plain ints, so a swapped pair still compiles.
     */
    public MarkdownStyle(int textColor, int mutedColor, int accentColor, int headingColor,
                         int codeBgColor, int quoteBarColor, int quoteBgColor,
                         int tableHeaderBgColor, int tableStrokeColor, float scale) {
        this.textColor = textColor;
        this.mutedColor = mutedColor;
        this.accentColor = accentColor;
        this.headingColor = headingColor;
        this.codeBgColor = codeBgColor;
        this.quoteBarColor = quoteBarColor;
        this.quoteBgColor = quoteBgColor;
        this.tableHeaderBgColor = tableHeaderBgColor;
        this.tableStrokeColor = tableStrokeColor;
        this.scale = scale;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MarkdownStyle)) return false;
        MarkdownStyle other = (MarkdownStyle) obj;
        if (this.textColor != other.textColor) return false;
        if (this.mutedColor != other.mutedColor) return false;
        if (this.accentColor != other.accentColor) return false;
        if (this.headingColor != other.headingColor) return false;
        if (this.codeBgColor != other.codeBgColor) return false;
        if (this.quoteBarColor != other.quoteBarColor) return false;
        if (this.quoteBgColor != other.quoteBgColor) return false;
        if (this.tableHeaderBgColor != other.tableHeaderBgColor) return false;
        if (this.tableStrokeColor != other.tableStrokeColor) return false;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which keeps
        // equals consistent with Float.hashCode.
        return Float.compare(this.scale, other.scale) == 0;
    }

    @Override
    public int hashCode() {
        // Starts from textColor times 31 and folds each later colour through HashUtils.mix with 31
        // passed. It then adds the scale's hash.
        int hash = Integer.hashCode(textColor) * 31;
        hash = HashUtils.mix(mutedColor, hash, 31);
        hash = HashUtils.mix(accentColor, hash, 31);
        hash = HashUtils.mix(headingColor, hash, 31);
        hash = HashUtils.mix(codeBgColor, hash, 31);
        hash = HashUtils.mix(quoteBarColor, hash, 31);
        hash = HashUtils.mix(quoteBgColor, hash, 31);
        hash = HashUtils.mix(tableHeaderBgColor, hash, 31);
        hash = HashUtils.mix(tableStrokeColor, hash, 31);
        return Float.hashCode(scale) + hash;
    }

    @Override
    public String toString() {
        // Gives text such as Style(text=…, muted=…, …, scale=1.0), with each colour as a decimal
        // int.
        StringBuilder sb = new StringBuilder("Style(");
        sb.append("text=").append(textColor);
        sb.append(", muted=").append(mutedColor);
        sb.append(", accent=").append(accentColor);
        sb.append(", heading=").append(headingColor);
        sb.append(", codeBg=").append(codeBgColor);
        sb.append(", quoteBar=").append(quoteBarColor);
        sb.append(", quoteBg=").append(quoteBgColor);
        sb.append(", tableHeaderBg=").append(tableHeaderBgColor);
        sb.append(", tableStroke=").append(tableStrokeColor);
        sb.append(", scale=").append(scale);
        sb.append(")");
        return sb.toString();
    }
}
