/*
 * Value wrapper around a participant identity string: equals and hashCode both follow the wrapped
 * string, and toString hands "Identity(value=", the value and a closing parenthesis to
 * concatWithChar.
 */
package app.core;

import io.livekit.android.room.participant.Participant$Identity$Companion;

public final class ParticipantIdentity {
    public static final Participant$Identity$Companion Companion = new Participant$Identity$Companion();
    public final String value;
    public ParticipantIdentity(String v) {
        this.value = v;
    }
    public boolean equals(Object other) {
        if (!(other instanceof ParticipantIdentity)) {
            return false;
        } else {
            return Intrinsics.areEqual(this.value, ((ParticipantIdentity)(other)).value);
        }
    }
    public int hashCode() {
        // A null value makes hashCode throw NullPointerException.
        return this.value.hashCode();
    }
    public String toString() {
        return AppHelpers2.concatWithChar(')', "Identity(value=", this.value);
    }
}
