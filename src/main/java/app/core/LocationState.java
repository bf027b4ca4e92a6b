/*
 * Holds an immutable snapshot of one location share, with position, timing, destination, SOS and
 * backlog data. copy$default builds a changed copy: bits in two masks make selected passed values
 * yield to the source's values, and identity and timing fields always come from the source.
 * computeEtaSeconds and computeRemainingSeconds combine stored server and fetch timestamps with
 * the caller's clock to give an update age and a time left in seconds, with -1 for unknown.
 * equals, hashCode and toString cover every field.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class LocationState {

    /**
     * Every String field is dereferenced in equals and hashCode, so each must be non-null for
     * those to work.
     */
    public final String ownerAvatar;

    public final String ownerName;

    public final String uuid;

    public final String mode;

    public final boolean active;
    public final boolean hasFix;
    public final boolean arrived;

    public final int id;
    public final int accuracyM;
    public final int speedKmh;
    public final int heading;
    public final int battery;
    public final int senderId;

    /**
     * The *Ts fields are in seconds and the *Ms fields in milliseconds. The compute methods mix
     * serverTs, updatedTs and expiresTs with whole seconds, and they divide millisecond
     * differences by 1000.
     */
    public final long updatedTs;
    public final long expiresTs;
    public final long serverTs;
    /**
     * fetchedAtMs is the local time at which this state was obtained; both compute methods add the
     * time elapsed since then to a server-side duration.
     */
    public final long fetchedAtMs;
    public final long updatedMs;
    public final long serverMs;
    public final long fixTsMs;
    public final long seq;
    public final long backlogMaxSeq;
    public final long backlogRid;
    public final long etaSec;
    public final long senderAgeS;

    public final boolean paused;
    public final boolean sosTest;
    public final boolean isSender;
    public final boolean e2ee;
    public final boolean watching;
    public final boolean sos;
    public final boolean coarse;

    public final String source;

    public final String lockErr;

    public final String endReason;

    /**
     * backlog equality and hashing rely on the list's own implementation; hashCode calls
     * backlog.hashCode(), so the list must be non-null.
     */
    public final List<?> backlog;

    public final String wakeState;

    public final String delayHint;

    public final double lat;
    public final double lng;
    public final double dstLat;
    public final double dstLng;

    /**
     * Stores each argument as given, with no validation or defaults.
     */
    public LocationState(int id, boolean isSender, boolean active, boolean hasFix, double lat,
            double lng, int accuracyM, long updatedTs, long expiresTs, long serverTs,
            long fetchedAtMs, String ownerName, String ownerAvatar,
            String mode, int speedKmh, int heading, boolean e2ee, String lockErr,
            String uuid, long seq, int senderId, boolean paused, boolean watching,
            long updatedMs, long serverMs, boolean coarse, int battery, long fixTsMs,
            String source, double dstLat, double dstLng, long etaSec, boolean arrived,
            boolean sos, boolean sosTest, String endReason,
            List<?> backlog, long backlogMaxSeq, long backlogRid,
            String wakeState, String delayHint, long senderAgeS) {
        this.id = id;
        this.isSender = isSender;
        this.active = active;
        this.hasFix = hasFix;
        this.lat = lat;
        this.lng = lng;
        this.accuracyM = accuracyM;
        this.updatedTs = updatedTs;
        this.expiresTs = expiresTs;
        this.serverTs = serverTs;
        this.fetchedAtMs = fetchedAtMs;
        this.ownerName = ownerName;
        this.ownerAvatar = ownerAvatar;
        this.mode = mode;
        this.speedKmh = speedKmh;
        this.heading = heading;
        this.e2ee = e2ee;
        this.lockErr = lockErr;
        this.uuid = uuid;
        this.seq = seq;
        this.senderId = senderId;
        this.paused = paused;
        this.watching = watching;
        this.updatedMs = updatedMs;
        this.serverMs = serverMs;
        this.coarse = coarse;
        this.battery = battery;
        this.fixTsMs = fixTsMs;
        this.source = source;
        this.dstLat = dstLat;
        this.dstLng = dstLng;
        this.etaSec = etaSec;
        this.arrived = arrived;
        this.sos = sos;
        this.sosTest = sosTest;
        this.endReason = endReason;
        this.backlog = backlog;
        this.backlogMaxSeq = backlogMaxSeq;
        this.backlogRid = backlogRid;
        this.wakeState = wakeState;
        this.delayHint = delayHint;
        this.senderAgeS = senderAgeS;
    }

    /**
     * Builds a modified copy. A parameter is replaced by the source value when its mask bit is
     * set. active has no parameter: bit 4 keeps the source value, and a clear bit 4 makes the copy
     * inactive.
     */
    public static LocationState copy$default(LocationState locationState, boolean hasFix, double lat, double lng,
            int accuracyM, String mode, int speedKmh, int heading, String lockErr, boolean coarse, int battery,
            long fixTsMs, String source, double dstLat, double dstLng, long etaSec, boolean arrived, boolean sos,
            ArrayList backlog, long backlogMaxSeq, long backlogRid, int changeFlags, int changeFlags2) {
        // A set bit keeps the current value of that field instead of the passed one.
        boolean active = (changeFlags & 4) != 0 ? locationState.active : false;
        // Example: changeFlags 0x30 sets bits 0x10 and 0x20, so lat and lng come from the source
        // while accuracyM, mode, speedKmh and the rest take the passed values.
        if ((changeFlags & 0x10) != 0) {
            lat = locationState.lat;
        }
        if ((changeFlags & 0x20) != 0) {
            lng = locationState.lng;
        }
        if ((changeFlags & 0x40) != 0) {
            accuracyM = locationState.accuracyM;
        }
        if ((changeFlags & 0x2000) != 0) {
            mode = locationState.mode;
        }
        if ((changeFlags & 0x4000) != 0) {
            speedKmh = locationState.speedKmh;
        }
        if ((changeFlags & 0x8000) != 0) {
            heading = locationState.heading;
        }
        if ((changeFlags & 0x20000) != 0) {
            lockErr = locationState.lockErr;
        }
        if ((changeFlags & 0x2000000) != 0) {
            coarse = locationState.coarse;
        }
        if ((changeFlags & 0x4000000) != 0) {
            battery = locationState.battery;
        }
        if ((changeFlags & 0x8000000) != 0) {
            fixTsMs = locationState.fixTsMs;
        }
        if ((changeFlags & 0x10000000) != 0) {
            source = locationState.source;
        }
        if ((changeFlags & 0x20000000) != 0) {
            dstLat = locationState.dstLat;
        }
        if ((changeFlags & 0x40000000) != 0) {
            dstLng = locationState.dstLng;
        }
        // 0x80000000 is the int's sign bit, so this test is true for any negative changeFlags.
        if ((changeFlags & 0x80000000) != 0) {
            etaSec = locationState.etaSec;
        }
        // The second mask covers the later fields: bit 1 arrived, bit 2 sos, 0x10 backlog, 0x20
        // backlogMaxSeq and 0x40 backlogRid.
        if ((changeFlags2 & 1) != 0) {
            arrived = locationState.arrived;
        }
        if ((changeFlags2 & 2) != 0) {
            sos = locationState.sos;
        }
        // The chosen list is stored by reference, so the copy and the source can share the same
        // backlog object.
        List<?> backlogList = (changeFlags2 & 0x10) != 0 ? locationState.backlog : backlog;
        if ((changeFlags2 & 0x20) != 0) {
            backlogMaxSeq = locationState.backlogMaxSeq;
        }
        if ((changeFlags2 & 0x40) != 0) {
            backlogRid = locationState.backlogRid;
        }
        // hasFix is always taken from the argument, since no bit guards it. id, isSender, every
        // timing field, owner data, e2ee, uuid, seq, senderId, paused, watching, sosTest,
        // endReason, wakeState, delayHint and senderAgeS are always carried over from the source.
        return new LocationState(locationState.id, locationState.isSender, active, hasFix, lat, lng,
                accuracyM, locationState.updatedTs, locationState.expiresTs, locationState.serverTs,
                locationState.fetchedAtMs, locationState.ownerName, locationState.ownerAvatar, mode,
                speedKmh, heading, locationState.e2ee, lockErr, locationState.uuid, locationState.seq,
                locationState.senderId, locationState.paused, locationState.watching,
                locationState.updatedMs, locationState.serverMs, coarse, battery, fixTsMs, source,
                dstLat, dstLng, etaSec, arrived, sos, locationState.sosTest, locationState.endReason,
                backlogList, backlogMaxSeq, backlogRid, locationState.wakeState, locationState.delayHint,
                locationState.senderAgeS);
    }

    /**
     * Returns how many seconds old the last update is at nowMs, or -1 without a fix. It prefers
     * the millisecond server pair and falls back to the second-based pair.
     */
    public final long computeEtaSeconds(long nowMs) {
        long durationSeconds;
        long remainingTime;
        if (!this.hasFix) {
            return -1L;
        }
        // Millisecond path: the server-side age and the local time since fetch are each clamped at
        // zero, summed, then divided once. For example, serverMs 10000, updatedMs 4000 and a fetch
        // 2500 ms ago give (6000 + 2500) / 1000 = 8.
        if (this.updatedMs > 0 && this.serverMs > 0) {
            long elapsedMs = Math.max(0L, nowMs - this.fetchedAtMs);
            durationSeconds = (Math.max(0L, this.serverMs - this.updatedMs) + elapsedMs) / 1000;
        } else {
            // When either millisecond stamp is missing, a non-positive updatedTs leaves no usable
            // time, so the result is -1.
            if (this.updatedTs <= 0) {
                return -1L;
            }
            // Second path: serverTs minus updatedTs is added to the whole seconds since fetch. For
            // example, serverTs 100, updatedTs 95 and a fetch 3500 ms ago give 5 + 3 = 8, so a
            // partial second is dropped before the sum.
            remainingTime = Math.max(0L, this.serverTs - this.updatedTs)
                    + Math.max(0L, (nowMs - this.fetchedAtMs) / 1000);
            return remainingTime;
        }
        return durationSeconds;
    }

    /**
     * Returns the seconds left until expiresTs, measured from serverTs minus the whole local
     * seconds since fetch. A non-positive expiresTs means no expiry and gives -1.
     */
    public final long computeRemainingSeconds(long nowMs) {
        if (this.expiresTs <= 0) {
            return -1L;
        }
        long durationSeconds = this.expiresTs - this.serverTs;
        long elapsedSeconds = Math.max(0L, (nowMs - this.fetchedAtMs) / 1000);
        // The result is not clamped. For example, expiresTs 1000, serverTs 400 and a fetch 90500
        // ms ago give 600 - 90 = 510, and the value goes below zero once the expiry has passed.
        return durationSeconds - elapsedSeconds;
    }

    /**
     * Compares every field. Doubles go through Double.compare, so NaN matches NaN and 0.0 differs
     * from -0.0, which is consistent with Double.hashCode.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocationState)) {
            return false;
        }
        LocationState stateContext = (LocationState) other;
        // String fields are compared by calling equals on this instance's value, and backlog goes
        // through Intrinsics.areEqual.
        if (this.id != stateContext.id || this.isSender != stateContext.isSender
                || this.active != stateContext.active || this.hasFix != stateContext.hasFix
                || Double.compare(this.lat, stateContext.lat) != 0
                || Double.compare(this.lng, stateContext.lng) != 0
                || this.accuracyM != stateContext.accuracyM
                || this.updatedTs != stateContext.updatedTs
                || this.expiresTs != stateContext.expiresTs
                || this.serverTs != stateContext.serverTs
                || this.fetchedAtMs != stateContext.fetchedAtMs
                || !this.ownerName.equals(stateContext.ownerName)
                || !this.ownerAvatar.equals(stateContext.ownerAvatar)
                || !this.mode.equals(stateContext.mode)
                || this.speedKmh != stateContext.speedKmh
                || this.heading != stateContext.heading
                || this.e2ee != stateContext.e2ee
                || !this.lockErr.equals(stateContext.lockErr)
                || !this.uuid.equals(stateContext.uuid)
                || this.seq != stateContext.seq || this.senderId != stateContext.senderId
                || this.paused != stateContext.paused
                || this.watching != stateContext.watching
                || this.updatedMs != stateContext.updatedMs
                || this.serverMs != stateContext.serverMs
                || this.coarse != stateContext.coarse || this.battery != stateContext.battery
                || this.fixTsMs != stateContext.fixTsMs
                || !this.source.equals(stateContext.source)
                || Double.compare(this.dstLat, stateContext.dstLat) != 0
                || Double.compare(this.dstLng, stateContext.dstLng) != 0
                || this.etaSec != stateContext.etaSec || this.arrived != stateContext.arrived
                || this.sos != stateContext.sos || this.sosTest != stateContext.sosTest
                || !this.endReason.equals(stateContext.endReason)
                || !Intrinsics.areEqual(this.backlog, stateContext.backlog)
                || this.backlogMaxSeq != stateContext.backlogMaxSeq
                || this.backlogRid != stateContext.backlogRid
                || !this.wakeState.equals(stateContext.wakeState)
                || !this.delayHint.equals(stateContext.delayHint)
                || this.senderAgeS != stateContext.senderAgeS) {
            return false;
        }
        return true;
    }

    /**
     * Folds every field into the hash with the usual h * 31 + x step, in constructor order, over
     * the same fields that equals compares, so equal states give equal hashes.
     */
    public final int hashCode() {
        int prime1 = Integer.hashCode(this.id);
        int prime2 = 31
                * prime1
                + Boolean.hashCode(this.isSender);
        int prime3 = Boolean.hashCode(this.active);
        int prime4 = (prime2 * 31
                + prime3);
        int prime5 = (prime4 * 31
                + Boolean.hashCode(this.hasFix));
        int prime6 = Double.hashCode(this.lat);
        int prime7 = (prime5 * 31
                + prime6);
        int prime8 = Double.hashCode(this.lng);
        int prime9 = (prime7 * 31
                + prime8);
        // int fields such as accuracyM, speedKmh, heading, senderId and battery are added as their
        // raw value, which is their own hash.
        int prime10 = (prime9 * 31
                + this.accuracyM);
        int prime11 = Long.hashCode(this.updatedTs);
        int prime12 = (prime10 * 31
                + prime11);
        int updateId = Long.hashCode(this.expiresTs);
        int updateRev = (prime12 * 31
                + updateId);
        int updateHasFix = Long.hashCode(this.serverTs);
        int updateSeq = (updateRev * 31
                + updateHasFix);
        int speed = Long.hashCode(this.fetchedAtMs);
        int updateMode = (updateSeq * 31
                + speed);
        int updateEncoding = (updateMode * 31
                + this.ownerName.hashCode());
        int targetAvatar = (updateEncoding * 31
                + this.ownerAvatar.hashCode());
        int targetProfile = (targetAvatar * 31
                + this.mode.hashCode());
        int cropSize = (targetProfile * 31
                + this.speedKmh);
        int speedUnit = (cropSize * 31
                + this.heading);
        int sourceKind = (speedUnit * 31
                + Boolean.hashCode(this.e2ee));
        int sourceUri = ((sourceKind * 31
                + this.lockErr.hashCode()) * 31
                + this.uuid.hashCode());
        int sourceMime = (sourceUri * 31
                + Long.hashCode(this.seq));
        int sourceSize = (sourceMime * 31
                + this.senderId);
        int maxBytes = (sourceSize * 31
                + Boolean.hashCode(this.paused));
        int maxDimension = (maxBytes * 31
                + Boolean.hashCode(this.watching));
        int output = (maxDimension * 31
                + Long.hashCode(this.updatedMs));
        int quality = (output * 31
                + Long.hashCode(this.serverMs));
        int serverProcessing = (quality * 31
                + Boolean.hashCode(this.coarse));
        int isProfile = (serverProcessing * 31
                + this.battery);
        int decodedHash = (isProfile * 31
                + Long.hashCode(this.fixTsMs));
        int p = (decodedHash * 31
                + this.source.hashCode());
        p = (p * 31 + Double.hashCode(this.dstLat));
        p = (p * 31 + Double.hashCode(this.dstLng));
        p = (p * 31 + Long.hashCode(this.etaSec));
        p = (p * 31 + Boolean.hashCode(this.arrived));
        p = (p * 31 + Boolean.hashCode(this.sos));
        p = (p * 31 + Boolean.hashCode(this.sosTest));
        p = (p * 31 + this.endReason.hashCode());
        // A null backlog would make this call fail, so the list is required to be non-null.
        p = (p * 31 + this.backlog.hashCode());
        p = (p * 31 + Long.hashCode(this.backlogMaxSeq));
        p = (p * 31 + Long.hashCode(this.backlogRid));
        p = ((p * 31 + this.wakeState.hashCode()) * 31 + this.delayHint.hashCode());
        return p * 31 + Long.hashCode(this.senderAgeS);
    }

    /**
     * Prints every field in constructor order under the label "Share".
     */
    public final String toString() {
        return "Share(id=" + this.id + ", isSender=" + this.isSender + ", active=" + this.active +
                ", hasFix=" + this.hasFix + ", lat=" + this.lat + ", lng=" + this.lng +
                ", accuracyM=" + this.accuracyM + ", updatedTs=" + this.updatedTs +
                ", expiresTs=" + this.expiresTs + ", serverTs=" + this.serverTs +
                ", fetchedAtMs=" + this.fetchedAtMs + ", ownerName=" + this.ownerName +
                ", ownerAvatar=" + this.ownerAvatar + ", mode=" + this.mode +
                ", speedKmh=" + this.speedKmh + ", heading=" + this.heading +
                ", e2ee=" + this.e2ee + ", lockErr=" + this.lockErr + ", uuid=" + this.uuid +
                ", seq=" + this.seq + ", senderId=" + this.senderId + ", paused=" + this.paused +
                ", watching=" + this.watching + ", updatedMs=" + this.updatedMs +
                ", serverMs=" + this.serverMs + ", coarse=" + this.coarse +
                ", battery=" + this.battery + ", fixTsMs=" + this.fixTsMs + ", source=" + this.source +
                ", dstLat=" + this.dstLat + ", dstLng=" + this.dstLng + ", etaSec=" + this.etaSec +
                ", arrived=" + this.arrived + ", sos=" + this.sos + ", sosTest=" + this.sosTest +
                ", endReason=" + this.endReason + ", backlog=" + this.backlog +
                ", backlogMaxSeq=" + this.backlogMaxSeq + ", backlogRid=" + this.backlogRid +
                ", wakeState=" + this.wakeState + ", delayHint=" + this.delayHint +
                ", senderAgeS=" + this.senderAgeS + ")";
    }
}
