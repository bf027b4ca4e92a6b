/*
 * Wraps a room sid string as a value. `equals` compares the sid strings null-tolerantly, while
 * `hashCode` calls `sid.hashCode()` directly and so throws for a null sid. `toString` wraps the
 * sid in a `Sid(...)` form.
 */
package app.core;

import io.livekit.android.room.Room$Sid$Companion;
import kotlin.jvm.internal.Intrinsics;

public final class RoomSid {
    public static final Room$Sid$Companion Companion = new Room$Sid$Companion();
    public final String sid;

    public RoomSid(String sid) {
        this.sid = sid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RoomSid)) {
            return false;
        }

        return Intrinsics.areEqual(this.sid, ((RoomSid) obj).sid);
    }

    @Override
    public final int hashCode() {
        return this.sid.hashCode();
    }

    @Override
    public final String toString() {
        return AppHelpers2.concatWithChar(')', "Sid(sid=", this.sid);
    }
}
