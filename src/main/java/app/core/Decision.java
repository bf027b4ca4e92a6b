/*
 * Immutable pair of a session step and a delay in milliseconds. Equality compares the step by
 * reference and the delay by value. toString uses German labels for the two fields.
 */
package app.core;

public final class Decision {

    public final SessionStep reaction;

    public final long delayMs;

    public Decision(SessionStep sessionStep, long j) {
        this.reaction = sessionStep;
        this.delayMs = j;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof Decision) && this.reaction == ((Decision) obj).reaction && this.delayMs == ((Decision) obj).delayMs;
        }
        return true;
    }

    public final int hashCode() {
        return Long.hashCode(this.delayMs) + (this.reaction.hashCode() * 31);
    }

    public final String toString() {
        return "Entscheidung(reaktion=" + this.reaction + ", wartenMs=" + this.delayMs + ")";
    }
}
