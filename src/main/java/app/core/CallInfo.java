package app.core;

import java.util.List;

/**
 * The group call running in a chat, as the server reports it: its room and type ("video" unless
 * told otherwise), how many take part and their names, and whether this user started it.
 */
public final class CallInfo {
    public final String roomId;
    public final String callType;
    public final int count;
    public final List<String> participantNames;
    public final boolean isMeInitiator;

    public CallInfo(String roomId, String callType, int count, List<String> participantNames, boolean isMeInitiator) {
        this.roomId = roomId;
        this.callType = callType;
        this.count = count;
        this.participantNames = participantNames;
        this.isMeInitiator = isMeInitiator;
    }

    @Override
    public String toString() {
        return "CallInfo(roomId=" + roomId + ", callType=" + callType + ", count=" + count + ", isMeInitiator="
                + isMeInitiator + ")";
    }
}
