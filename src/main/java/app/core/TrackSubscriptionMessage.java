/*
 * Message class following the GeneratedMessageLite pattern, carrying a track sid (field 1), a
 * subscribe flag (field 2) and an FpsConfig options value (field 3). dynamicMethod answers the
 * runtime's selector calls with the same set of results as the other generated messages here, and
 * the shared parser is created on first use. The static block creates and registers the default
 * instance when the class loads.
 */
package app.core;

public final class TrackSubscriptionMessage extends GeneratedMessageLite {
    public static final int OPTIONS_FIELD_NUMBER = 3;
    private static volatile MessageParser PARSER = null;
    public static final int SUBSCRIBE_FIELD_NUMBER = 2;
    public static final int TRACK_SID_FIELD_NUMBER = 1;
    private static final TrackSubscriptionMessage DEFAULT_INSTANCE;
    /**
     * Stays null until the options field is set.
     */
    private FpsConfig options_;
    private boolean subscribe_;
    private String trackSid_ = "";

    @Override
    public final Object dynamicMethod(int i) {
        switch (JsonFieldReader.getMethodToInvoke(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The names are listed in field-number order 1, 2, 3, which the schema uses to tie
                // each tag to its Java field.
                return new MessageAdapter(DEFAULT_INSTANCE, "", new Object[]{"trackSid_", "subscribe_", "options_"});
            case 3:
                return new TrackSubscriptionMessage();
            case 4:
                return new MessageProxy(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Lazy parser with double-checked locking on the class. The volatile field makes
                // the published parser visible to other threads.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (TrackSubscriptionMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new DefaultMessageParser();
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                // Selectors outside 0 to 6 are rejected through throwUnsupported.
                Preconditions2.throwUnsupported();
                return null;
        }
    }

    static {
        // Creating and registering the instance during class init lets the runtime look it up by
        // class.
        TrackSubscriptionMessage trackSubscriptionMessage = new TrackSubscriptionMessage();
        DEFAULT_INSTANCE = trackSubscriptionMessage;
        GeneratedMessageLite.registerDefaultInstance(TrackSubscriptionMessage.class, trackSubscriptionMessage);
    }
}
