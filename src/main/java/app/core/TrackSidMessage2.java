/*
 * Generated protocol-buffer message with one string field, trackSid_, at field number 1. The
 * runtime reaches everything through dynamicMethod, which maps a method code to a result:
 * initialization flag, message info, a new instance, a builder proxy, the default instance or the
 * parser. DEFAULT_INSTANCE is created and registered once, when the class is initialized.
 */
package app.core;

public final class TrackSidMessage2 extends GeneratedMessage {
    public static final int TRACK_SID_FIELD_NUMBER = 1;

    private static final TrackSidMessage2 DEFAULT_INSTANCE = new TrackSidMessage2();
    private static volatile MessageParser PARSER;
    private String trackSid_ = "";

    static {
        // The static block runs after DEFAULT_INSTANCE is assigned, since that field is declared
        // first, so a fully built instance is registered under this class.
        GeneratedMessage.registerDefaultInstance(TrackSidMessage2.class, DEFAULT_INSTANCE);
    }

    public static TrackSidMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        switch (DrawableFactory.methodToInvoke(methodToInvoke)) {
            case 0:
                // Code 0 reports the message as initialized, since it has no required fields.
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] fields = {"trackSid_"};
                TrackSidMessage2 instance = DEFAULT_INSTANCE;
                return new RawMessageInfo(instance, "", fields);
            case 3:
                return new TrackSidMessage2();
            case 4:
                return new MessageProxy(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: PARSER is volatile and read again under the class lock,
                // so racing threads share one parser instead of creating two.
                MessageParser parser = PARSER;
                if (parser == null) {
                    Class class2 = TrackSidMessage2.class;
                    synchronized (class2) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new NativeLoader();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Codes outside 0–6 go to Preconditions2.throwUnsupported.
                Preconditions2.throwUnsupported();
                return null;
        }
    }

    public final String getTrackSid() {
        return this.trackSid_;
    }
}
