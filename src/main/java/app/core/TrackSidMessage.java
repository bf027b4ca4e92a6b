/*
 * Protobuf message with two fields, trackSid_ (field 1) and err_ (field 2). All generic behavior
 * goes through g, which maps each requested operation to a fixed answer: a byte 1, null, a field
 * description naming both fields, a new empty message, a builder proxy around the default
 * instance, the default instance itself, or the shared parser. The static block creates the
 * default instance and hands it to h02.o before g can return it.
 */
package app.core;

public final class TrackSidMessage extends h02 {
    private static final TrackSidMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER = null;
    public static final int TRACK_SID_FIELD_NUMBER = 1;
    public static final int ERR_FIELD_NUMBER = 2;
    private int err_;
    private String trackSid_;

    @Override
    public Object g(int i) {
        switch (JsonFieldReader.getMethodToInvoke(i)) {
            case 0: {
                return (byte) 1;
            }

            case 1: {
                return null;
            }

            case 2: {
                return new n55(DEFAULT_INSTANCE, "", new Object[]{"trackSid_", "err_"});
            }
            case 3: {
                return new TrackSidMessage();
            }
            case 4: {
                return new MessageProxy(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked locking: the volatile read skips the lock once the parser exists,
                // and the second read inside the lock ensures only one parser is ever created.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (TrackSidMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new NativeLoader();
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            }
            default:
                Preconditions2.throwUnsupported();
                return null;
        }
    }

    static {
        TrackSidMessage instance = new TrackSidMessage();
        DEFAULT_INSTANCE = instance;
        h02.o(TrackSidMessage.class, instance);
    }

    public TrackSidMessage() {
        this.trackSid_ = "";
    }
}
