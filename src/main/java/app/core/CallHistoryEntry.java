/*
 * Immutable value record for one call-history row. It holds the call's id, direction, type, status
 * and duration, the peer's id, names and avatar, the start time, the room, and conference
 * participant data. equals compares all fourteen fields, so two entries are equal only when every
 * field matches. hashCode folds the same fields in the same order, which keeps equal entries
 * hashing alike. toString prints every field in declaration order.
 */
package app.core;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class CallHistoryEntry {
    public final int callId;
    public final String direction;
    public final String callType;
    public final String status;
    public final int durationSeconds;
    public final int peerId;
    public final String peerName;
    public final String peerUsername;
    /**
     * Only peerAvatar may be null. equals and hashCode null-check it, but they call methods
     * directly on the other String fields and on participants.
     */
    public final String peerAvatar;
    public final String startedAt;
    public final String roomId;
    public final boolean isConference;
    public final int participantCount;
    /**
     * The list passed in is stored as is, not copied. Equality uses ArrayList.equals, so the same
     * participants in a different order make the entries unequal.
     */
    public final ArrayList participants;

    public CallHistoryEntry(int callId, String direction, String callType, String status, int durationSeconds, int peerId, String peerName, String peerUsername, String peerAvatar, String startedAt, String roomId, boolean isConference, int participantCount, ArrayList participants) {
        this.callId = callId;
        this.direction = direction;
        this.callType = callType;
        this.status = status;
        this.durationSeconds = durationSeconds;
        this.peerId = peerId;
        this.peerName = peerName;
        this.peerUsername = peerUsername;
        this.peerAvatar = peerAvatar;
        this.startedAt = startedAt;
        this.roomId = roomId;
        this.isConference = isConference;
        this.participantCount = participantCount;
        this.participants = participants;
    }

    @Override
    public final boolean equals(Object that) {
        // The identity check returns true at once. Otherwise the other object must be a
        // CallHistoryEntry whose fields all match.
        if (this != that) {
            if (that instanceof CallHistoryEntry) {
                CallHistoryEntry other = (CallHistoryEntry) that;
                if (callId == other.callId && direction.equals(other.direction) && callType.equals(other.callType) && status.equals(other.status) && durationSeconds == other.durationSeconds && peerId == other.peerId && peerName.equals(other.peerName) && peerUsername.equals(other.peerUsername) && Intrinsics.areEqual(peerAvatar, other.peerAvatar) && startedAt.equals(other.startedAt) && roomId.equals(other.roomId) && isConference == other.isConference && participantCount == other.participantCount && participants.equals(other.participants)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field is folded into the running hash in declaration order, with 31 passed to the
        // helper each time. Reordering these steps changes every hash value, though equal entries
        // would still hash alike.
        int hash = HashUtils.combineString(HashUtils.combineString(HashUtils.combineString(Integer.hashCode(callId) * 31, 31, direction), 31, callType), 31, status);
        int hash1 = HashUtils.combineInt(durationSeconds, hash, 31);
        int hash2 = HashUtils.combineString(HashUtils.combineString(HashUtils.combineInt(peerId, hash1, 31), 31, peerName), 31, peerUsername);
        String str = peerAvatar;
        // A null peerAvatar adds 0 before the running value is multiplied by 31 and the remaining
        // fields are folded in.
        int hash3 = HashHelpers.combineBoolean(HashUtils.combineString(HashUtils.combineString((hash2 + (str == null ? 0 : str.hashCode())) * 31, 31, startedAt), 31, roomId), 31, isConference);
        int hash4 = HashUtils.combineInt(participantCount, hash3, 31);
        // The participants hash is added last, without a further multiply by 31.
        return participants.hashCode() + hash4;
    }

    @Override
    public final String toString() {
        return "CallHistoryEntry(callId=" + callId + ", direction=" + direction + ", callType=" + callType + ", status=" + status + ", durationSeconds=" + durationSeconds + ", peerId=" + peerId + ", peerName=" + peerName + ", peerUsername=" + peerUsername + ", peerAvatar=" + peerAvatar + ", startedAt=" + startedAt + ", roomId=" + roomId + ", isConference=" + isConference + ", participantCount=" + participantCount + ", participants=" + participants + ")";
    }
}
