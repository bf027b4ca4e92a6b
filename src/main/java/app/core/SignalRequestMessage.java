/*
 * Message type whose fields and schema are described to GeneratedMessage through dynamicMethod: a
 * request id, a reason, a message string, and a request slot whose value sits in request_ and
 * whose active alternative is tracked in requestCase_. dynamicMethod answers the runtime's queries
 * by ordinal, returning an initialization flag, schema info, new instances, a builder, the shared
 * default instance or a lazily created parser.
 */
package app.core;

public final class SignalRequestMessage extends GeneratedMessage {
    /**
     * Numbers 1 to 3 name the plain fields, and 4 to 11 name the eight alternatives listed as
     * classes in the schema below.
     */
    public static final int ADD_TRACK_FIELD_NUMBER = 5;
    public static final int MESSAGE_FIELD_NUMBER = 3;
    public static final int MUTE_FIELD_NUMBER = 6;
    private static final SignalRequestMessage DEFAULT_INSTANCE;
    public static final int PUBLISH_DATA_TRACK_FIELD_NUMBER = 10;
    public static final int REASON_FIELD_NUMBER = 2;
    public static final int REQUEST_ID_FIELD_NUMBER = 1;
    public static final int TRICKLE_FIELD_NUMBER = 4;
    public static final int UNPUBLISH_DATA_TRACK_FIELD_NUMBER = 11;
    public static final int UPDATE_AUDIO_TRACK_FIELD_NUMBER = 8;
    public static final int UPDATE_METADATA_FIELD_NUMBER = 7;
    public static final int UPDATE_VIDEO_TRACK_FIELD_NUMBER = 9;
    private static volatile MessageParser PARSER;
    private int reason_;
    private int requestId_;
    private Object request_;
    /**
     * Starts at 0 in every fresh instance, the default instance included.
     */
    private int requestCase_ = 0;
    private String message_ = "";

    static {
        // The default instance is created and registered once at class load, and cases 2, 4 and 5
        // all hand out this same object.
        SignalRequestMessage signalRequestMessage = new SignalRequestMessage();
        DEFAULT_INSTANCE = signalRequestMessage;
        GeneratedMessage.registerDefaultInstance(SignalRequestMessage.class, signalRequestMessage);
    }

    public SignalRequestMessage() {
    }

    @Override
    public final Object dynamicMethod(int what) {
        // The requested method is first mapped to an ordinal by DrawableFactory.toOrdinal, and any
        // ordinal outside 0 to 6 reaches throwUnsupported.
        switch (DrawableFactory.toOrdinal(what)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The object array names the request value and case fields, then the three plain
                // fields, then the eight message classes for the alternatives.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"request_", "requestCase_", "requestId_", "reason_", "message_", Trickle.class, AddTrackRequest.class, MuteRequest.class, UpdateMetadataRequest.class, UpdateAudioTrackRequest.class, UpdateVideoTrackRequest.class, PubHandleMessage2.class, PubHandleMessage.class});
            case 3:
                return new SignalRequestMessage();
            case 4:
                return new MessageProxy(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile PARSER is read once without the lock and
                // again inside it, so only one NativeLoader is stored even when threads race.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SignalRequestMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new NativeLoader();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                Preconditions2.throwUnsupported();
                return null;
        }
    }
}
