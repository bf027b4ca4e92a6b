/*
 * Immutable outcome of a save, carrying a success flag, two status flags and an optional message,
 * with value equality over all four fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacySaveResult {
    public final boolean adjusted;
    public final String message;
    public final boolean minorLocked;
    public final boolean ok;

    public PrivacySaveResult(String message, boolean ok, boolean minorLocked, boolean adjusted) {
        this.ok = ok;
        this.minorLocked = minorLocked;
        this.adjusted = adjusted;
        this.message = message;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof PrivacySaveResult)) {
                return false;
            }
            PrivacySaveResult o = (PrivacySaveResult) other;
            // The message comparison goes through Intrinsics.areEqual, so two null messages count
            // as equal.
            if (this.ok != o.ok || this.minorLocked != o.minorLocked || this.adjusted != o.adjusted || !Intrinsics.areEqual(this.message, o.message)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Combines the three flags with multiplier 31; a null message adds 0, so hashCode stays
        // consistent with equals.
        int result = ((Boolean.hashCode(this.ok) * 31 + Boolean.hashCode(this.minorLocked)) * 31 + Boolean.hashCode(this.adjusted)) * 31;
        return result + (this.message == null ? 0 : this.message.hashCode());
    }

    public final String toString() {
        return "PrivacySaveResult(ok=" + this.ok + ", minorLocked=" + this.minorLocked + ", adjusted=" + this.adjusted + ", message=" + this.message + ")";
    }
}
