/*
 * Message with a single string field, trackSid_, which has field number 1 and defaults to empty.
 * dynamicMethod answers the runtime's requests by index with the initialization state, schema
 * info, a new instance, a builder, the default instance or a shared parser. The static block
 * registers the default instance so the runtime can find it by class.
 */
package app.core;

public final class TrackSidMessage3 extends GeneratedMessage {
    private static volatile MessageParser PARSER;
    private static final TrackSidMessage3 DEFAULT_INSTANCE = new TrackSidMessage3();
    private String trackSid_ = "";
    public static final int TRACK_SID_FIELD_NUMBER = 1;

    static {
        GeneratedMessage.registerDefaultInstance(TrackSidMessage3.class, DEFAULT_INSTANCE);
    }

    public static TrackSidMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (DrawableFactory.getMethodToInvoke(i)) {
            case 0:
                // Always reports the message as initialized, since it has no required fields.
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The schema lists trackSid_ as the only field for reflective parsing.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"trackSid_"});
            case 3:
                return new TrackSidMessage3();
            case 4:
                return new MessageProxy(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = PARSER;
                // Double-checked locking on the volatile PARSER builds the parser at most once,
                // even with concurrent callers.
                if (messageParser == null) {
                    synchronized (TrackSidMessage3.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new NativeLoader();
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                // Any other index is rejected.
                Preconditions2.throwUnsupported();
                return null;
        }
    }

    public final String getTrackSid() {
        return this.trackSid_;
    }
}
