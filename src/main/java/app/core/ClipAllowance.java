/*
 * Value object with final fields: whether clipping is allowed, a list of lengths, a maximum in
 * seconds and an optional note. It has value-based equals, hashCode and toString.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ClipAllowance extends EmptyBase2 {
    public final boolean canClip;
    public final List lengths;
    public final int maxSeconds;
    public final String note;

    public ClipAllowance(boolean canClip, List lengths, int maxSeconds, String note) {
        super();
        // A null lengths list fails here with NullPointerException; note may be null.
        lengths.getClass();
        this.canClip = canClip;
        this.lengths = lengths;
        this.maxSeconds = maxSeconds;
        this.note = note;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClipAllowance)) {
            return false;
        }
        ClipAllowance clipAllowance = (ClipAllowance) obj;
        // All four fields take part, and areEqual treats two null notes as equal.
        return this.canClip == clipAllowance.canClip && Intrinsics.areEqual(this.lengths, clipAllowance.lengths) && this.maxSeconds == clipAllowance.maxSeconds && Intrinsics.areEqual(this.note, clipAllowance.note);
    }

    public final int hashCode() {
        // canClip, lengths and maxSeconds are folded through the helpers with factor 31, and the
        // note's hash is added last, or 0 when note is null.
        int combineHash = AppHelpers2.combineHash(Boolean.hashCode(this.canClip) * 31, 31, this.lengths);
        String note = this.note;
        return HashHelper.hashInt(this.maxSeconds, combineHash, 31) + (note == null ? 0 : note.hashCode());
    }

    public final String toString() {
        // The printed label is On(...), not the class name.
        return "On(canClip=" + this.canClip + ", lengths=" + this.lengths + ", maxSeconds=" + this.maxSeconds + ", note=" + this.note + ")";
    }
}
