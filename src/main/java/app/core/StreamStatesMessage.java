/*
 * Declares a lite message with one repeated field, streamStates_, whose elements are StreamState
 * and whose field number is 1. The class builds a single default instance when it loads and
 * registers it with GeneratedMessageLite. dynamicMethod gives out that instance, fresh instances,
 * a proxy on it, a field adapter naming streamStates_ and its element class, and a lazily made
 * parser, chosen by the kind that JsonFieldReader.kindOf derives from the mode.
 */
package app.core;

public final class StreamStatesMessage extends GeneratedMessageLite {
    private static final StreamStatesMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER = null;
    public static final int STREAM_STATES_FIELD_NUMBER = 1;
    /**
     * Starts as the shared empty list, so a new or default message reads as having no stream
     * states.
     */
    private ProtoList streamStates_ = ProtobufArrayList.EMPTY_LIST;

    static {
        StreamStatesMessage streamStatesMessage = new StreamStatesMessage();
        DEFAULT_INSTANCE = streamStatesMessage;
        GeneratedMessageLite.registerDefaultInstance(StreamStatesMessage.class, streamStatesMessage);
    }

    public static StreamStatesMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int mode) {
        // Cases 0 to 6 are handled; any other kind goes to ProtoErrors.throwUnsupported, and null
        // comes back only if that call returns.
        switch (JsonFieldReader.kindOf(mode)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = new Object[2];
                objArr[0] = "streamStates_";
                objArr[1] = StreamState.class;
                return new MessageAdapter(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new StreamStatesMessage();
            case 4:
                return new MessageProxy(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile field is read once without the lock, then
                // read again under the class lock, so at most one parser is stored even when
                // threads race here.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (StreamStatesMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                ProtoErrors.throwUnsupported();
                return null;
        }
    }

    public final ProtoList getStreamStates() {
        return this.streamStates_;
    }
}
