/*
 * Value object for a styled text range from start to end, with an InlineStyle and an optional link
 * target. equals compares all four fields and treats two null hrefs as equal. hashCode folds
 * start, end, type and href with multiplier 31, so equal spans hash alike.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class TextSpan {
    public final String href;
    public final int start;
    public final InlineStyle type;
    public final int end;

    public TextSpan(int start, int end, InlineStyle type, String href) {
        this.start = start;
        this.end = end;
        this.type = type;
        this.href = href;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TextSpan) {
                TextSpan textSpan = (TextSpan) obj;
                if (this.start == textSpan.start && this.end == textSpan.end && this.type == textSpan.type && Intrinsics.areEqual(this.href, textSpan.href)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = (this.type.hashCode() + HashHelper.mixHash(this.end, Integer.hashCode(this.start) * 31, 31)) * 31;
        String href = this.href;
        // A null href adds 0, so spans that differ only by one null href can still collide.
        return hash + (href == null ? 0 : href.hashCode());
    }

    @Override
    public final String toString() {
        // Produces, for example, Span(start=0, end=5, type=BOLD, href=null).
        return StringHelpers.builderOf("Span(start=", this.start, ", end=", this.end, ", type=").append(this.type).append(", href=").append(this.href).append(")")
                .toString();
    }
}
