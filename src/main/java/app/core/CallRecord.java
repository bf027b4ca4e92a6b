/*
 * Immutable value record for one call: room, call and group ids, call type, peer name and optional
 * image, start time and a silence duration in milliseconds. Equality, hashing and the text form
 * all cover every one of the eight fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class CallRecord {
    public final String roomId;
    public final int callId;
    public final int groupId;

    public final String type;

    public final String peerName;

    public final String peerImage;

    public final long startedMs;

    public final long silenceMs;

    public CallRecord(String str, int i, int i2, String str2, String str3, String str4, long j, long j2) {
        this.roomId = str;
        this.callId = i;
        this.groupId = i2;
        this.type = str2;
        this.peerName = str3;
        this.peerImage = str4;
        this.startedMs = j;
        this.silenceMs = j2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallRecord)) {
            return false;
        }
        CallRecord callRecord = (CallRecord) obj;
        // peerImage is the only field compared with a null-tolerant check, so two records with
        // null images match; roomId and type are dereferenced directly and must not be null here.
        return this.roomId.equals(callRecord.roomId) && this.callId == callRecord.callId && this.groupId == callRecord.groupId && this.type.equals(callRecord.type) && this.peerName.equals(callRecord.peerName) && Intrinsics.areEqual(this.peerImage, callRecord.peerImage) && this.startedMs == callRecord.startedMs && this.silenceMs == callRecord.silenceMs;
    }

    public final int hashCode() {
        // Builds the hash in field order with 31 passed as the multiplier at each step, starting
        // from roomId.hashCode() * 31; a null peerImage contributes 0, and silenceMs is added last
        // without multiplication.
        int hash = HashHelper.mixInt(this.groupId, HashHelper.mixInt(this.callId, this.roomId.hashCode() * 31, 31), 31);
        int hashWithNames = HashHelper.mixString(HashHelper.mixString(hash, 31, this.type), 31, this.peerName);
        String str = this.peerImage;
        return Long.hashCode(this.silenceMs) + StringBuilders.hashLongTimes(this.startedMs, (hashWithNames + (str == null ? 0 : str.hashCode())) * 31, 31);
    }

    public final String toString() {
        // Builds a labelled text of every field that ends with ')'; the label strings are German.
        StringBuilder builder = Strings.builderOf(this.callId, "Anruf(raumId=", this.roomId, ", anrufId=", ", gruppenId=");
        JsonFieldReader.appendFields(this.groupId, ", art=", this.type, ", peerName=", builder);
        StringBuilders.appendAll4(builder, this.peerName, ", peerBild=", this.peerImage, ", begonnenMs=");
        builder.append(this.startedMs);
        builder.append(", stilleMs=");
        builder.append(this.silenceMs);
        builder.append(')');
        return builder.toString();
    }
}
