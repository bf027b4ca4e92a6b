/*
 * An immutable snapshot of one participant in a live session: id, display name, local flag, an
 * opaque track object, camera-off flag and role. withCamOff copies it with that one flag changed,
 * and equals, hashCode and toString cover all six fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class LiveParticipant {

    public final String participantId;

    public final String displayName;

    public final boolean isLocal;

    /**
     * Held as Object and may be null: equals compares it with areEqual, and hashCode uses 0 for
     * null.
     */
    public final Object track;

    public final boolean camOff;

    public final String role;

    public LiveParticipant(
            String participantId, String displayName, boolean isLocal, Object track, boolean camOff,
            String role) {
        // Only displayName is null-checked here. participantId and role are dereferenced in equals
        // and hashCode, so they must be non-null too.
        displayName.getClass();
        this.participantId = participantId;
        this.displayName = displayName;
        this.isLocal = isLocal;
        this.track = track;
        this.camOff = camOff;
        this.role = role;
    }

    /**
     * Returns a new instance instead of mutating, because every field is final. The same track
     * reference is passed to the copy.
     */
    public static LiveParticipant withCamOff(LiveParticipant it, boolean camOff) {
        return new LiveParticipant(it.participantId, it.displayName, it.isLocal, it.track, camOff, it.role);
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof LiveParticipant)) {
                return false;
            }

            LiveParticipant p2 = (LiveParticipant) o;
            if (!this.participantId.equals(p2.participantId)
                    || !Intrinsics.areEqual(this.displayName, p2.displayName)
                    || this.isLocal != p2.isLocal
                    || !Intrinsics.areEqual(this.track, p2.track)
                    || this.camOff != p2.camOff
                    || !this.role.equals(p2.role)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int result = HashUtils.hashBoolean(
                ObjectHelper.hashAdd(this.participantId.hashCode() * 31, 31, this.displayName), 31, this.isLocal);
        int r = 0;
        if (this.track != null) {
            r = this.track.hashCode();
        }

        r = HashUtils.hashBoolean((result + r) * 31, 31, this.camOff);
        return this.role.hashCode() + r;
    }

    @Override
    public final String toString() {
        return "LiveParticipant(id=" + this.participantId + ", name=" + this.displayName + ", isLocal="
                + this.isLocal + ", track=" + this.track + ", camOff=" + this.camOff + ", role="
                + this.role + ")";
    }
}
