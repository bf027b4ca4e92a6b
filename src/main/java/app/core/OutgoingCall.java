/*
 * Immutable value that describes an outgoing call by call id, room id and peer id, with equality,
 * hashing and text form over all three fields.
 */
package app.core;

/** Ausgehender Anruf mit Anruf-, Raum- und Gegenstellen-ID. */
public final class OutgoingCall {
    public final int callId;
    public final String roomId;
    public final int peerId;

    public OutgoingCall(int callId, int peerId, String roomId) {
        // A null room id is rejected at once, which hashCode relies on.
        roomId.getClass();
		this.callId = callId;
        this.roomId = roomId;
        this.peerId = peerId;
    }

    @Override
	public boolean equals(Object o) {
        if (this == o) {
			return true;
		}
        if (!(o instanceof OutgoingCall)) {
			return false;
		}
        OutgoingCall pc = (OutgoingCall) o;
        if (callId != pc.callId) {
			return false;
		}
        if (!CoreUtils.valueOf(roomId, pc.roomId)) {
			return false;
		}
        return peerId == pc.peerId;
    }

    @Override
	public int hashCode() {
        // Field hashes combine in declaration order with factor 31; for example, callId 2, a room
        // hashing to 7 and peer 3 give (2*31+7)*31+3 = 2142.
        int result = Integer.hashCode(callId) * 31 + roomId.hashCode();
        result = result * 31 + Integer.hashCode(peerId);
        return result;
    }

    @Override
	public String toString() {
        return new StringBuilder("Ausgehend(anrufId=").append(callId).append(", raumId=").append(roomId).append(", peerId=").append(peerId).append(")").toString();
    }
}
