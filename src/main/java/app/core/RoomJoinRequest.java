/*
 * A message type with four fields (room, token, participant and the other participants list),
 * numbered 1 to 4. Its g method answers requests selected by JsonFieldReader.ordinalOf.
 */
package app.core;

import app.ui.RoomInfo;

public final class RoomJoinRequest extends h02 {
    public static final int OTHER_PARTICIPANTS_FIELD_NUMBER = 4;
    private static volatile MessageParser PARSER;
    public static final int PARTICIPANT_FIELD_NUMBER = 3;
    public static final int ROOM_FIELD_NUMBER = 1;
    public static final int TOKEN_FIELD_NUMBER = 2;
    /**
     * Declared before the static block, so it is already built when it is handed to h02.o at class
     * load.
     */
    private static final RoomJoinRequest DEFAULT_INSTANCE = new RoomJoinRequest();
    private ParticipantInfo participant_;
    private RoomInfo room_;
    private String token_ = "";
    private ProtoList otherParticipants_ = x15.e;

    static {
        h02.o(RoomJoinRequest.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object g(int i) {
        switch (JsonFieldReader.ordinalOf(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The field names are given in field-number order, from 1 to 4.
                return new MessageAdapter(DEFAULT_INSTANCE, "", new Object[]{"room_", "token_", "participant_", "otherParticipants_", ParticipantInfo.class});
            case 3:
                return new RoomJoinRequest();
            case 4:
                return new MessageProxy(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile PARSER is read once without a lock, then
                // read again under the class lock, so at most one NativeLoader is created and
                // every caller gets that same one.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    MessageParser parser;
                    synchronized (RoomJoinRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new NativeLoader();
                            PARSER = parser;
                        }
                    }
                    return parser;
                }
                return messageParser;
            default:
                Preconditions2.throwUnsupported();
                return null;
        }
    }
}
