/*
 * A text block holding rich text, an optional anchor and a quote flag. The anchor doubles as its
 * label. Equality, hashing and toString use all three fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Paragraph extends LabelProvider {
    public final String anchor;
    public final boolean quote;
    public final RichText rich;

    public Paragraph(RichText richText, String str, boolean z) {
        this.rich = richText;
        this.anchor = str;
        this.quote = z;
    }

    @Override // app.core.LabelProvider
    public final String getLabel() {
        // May return null, since the anchor is optional.
        return this.anchor;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Paragraph) {
            Paragraph paragraph = (Paragraph) obj;
            // rich must be non-null. The anchor is compared null-safely.
            if (this.rich.equals(paragraph.rich) && Intrinsics.areEqual(this.anchor, paragraph.anchor) && this.quote == paragraph.quote) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A null anchor adds 0, which matches equals treating two null anchors as equal.
        int iHashCode = ((this.rich.hashCode() * 31) + (this.anchor == null ? 0 : this.anchor.hashCode())) * 31;
        return Boolean.hashCode(this.quote) + iHashCode;
    }

    @Override // java.lang.Object
    public final String toString() {
        // The text starts with "Para(", not the full class name.
        StringBuilder sb = new StringBuilder("Para(rich=");
        sb.append(this.rich);
        sb.append(", anchor=");
        sb.append(this.anchor);
        sb.append(", quote=");
        return ViewUtils.appendAndFinish(sb, this.quote, ")");
    }
}
