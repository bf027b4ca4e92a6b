/*
 * Message class following the GeneratedMessageLite pattern, with a single oneof held in scenario_
 * and identified by scenarioCase_. The FIELD_NUMBER constants give the tag, 1 to 9, of each
 * alternative the oneof can carry. dynamicMethod is the hook the runtime calls with a selector. It
 * returns the initialized marker, the schema description, a new instance, a builder, the default
 * instance or the shared parser. The static block creates and registers the default instance when
 * the class loads, before any of these calls.
 */
package app.core;

public final class SpeakerScenarioMessage extends GeneratedMessageLite {
    public static final int DISCONNECT_SIGNAL_ON_RESUME_FIELD_NUMBER = 7;
    public static final int DISCONNECT_SIGNAL_ON_RESUME_NO_MESSAGES_FIELD_NUMBER = 8;
    public static final int LEAVE_REQUEST_FULL_RECONNECT_FIELD_NUMBER = 9;
    public static final int MIGRATION_FIELD_NUMBER = 3;
    public static final int NODE_FAILURE_FIELD_NUMBER = 2;
    /**
     * Created lazily on first request. volatile lets other threads see a fully built parser after
     * the unsynchronized first read.
     */
    private static volatile MessageParser PARSER = null;
    public static final int SERVER_LEAVE_FIELD_NUMBER = 4;
    public static final int SPEAKER_UPDATE_FIELD_NUMBER = 1;
    public static final int SUBSCRIBER_BANDWIDTH_FIELD_NUMBER = 6;
    public static final int SWITCH_CANDIDATE_PROTOCOL_FIELD_NUMBER = 5;
    private static final SpeakerScenarioMessage DEFAULT_INSTANCE;
    /**
     * Starts null with scenarioCase_ 0, the state in which no alternative has been set.
     */
    private Object scenario_ = null;
    private int scenarioCase_ = 0;

    @Override
    public final Object dynamicMethod(int i) {
        // getMethodToInvoke maps the runtime's selector to cases 0 through 6. Any other result is
        // unsupported.
        switch (JsonFieldReader.getMethodToInvoke(i)) {
            case 0:
                // Returns byte 1, reporting the message as initialized.
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The field-name array tells the schema which Java fields hold the oneof value and
                // its case.
                return new MessageAdapter(DEFAULT_INSTANCE, "", new Object[]{"scenario_", "scenarioCase_"});
            case 3:
                return new SpeakerScenarioMessage();
            case 4:
                return new MessageProxy(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    // Double-checked locking: the field is re-read under the class lock so two
                    // racing threads still end up with one parser.
                    synchronized (SpeakerScenarioMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new DefaultMessageParser();
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                // Unknown selectors go to throwUnsupported; the null return runs only if that call
                // returns.
                Preconditions2.throwUnsupported();
                return null;
        }
    }

    static {
        // Registering at class load lets the runtime find the default instance by class before any
        // message is built.
        SpeakerScenarioMessage speakerScenarioMessage = new SpeakerScenarioMessage();
        DEFAULT_INSTANCE = speakerScenarioMessage;
        GeneratedMessageLite.registerDefaultInstance(SpeakerScenarioMessage.class, speakerScenarioMessage);
    }
}
