/*
 * Message holding ICE servers, client configuration, server info and the last message sequence
 * number, with one shared default instance registered when the class loads. dynamicMethod answers
 * the runtime's requests by ordinal: it returns the schema, new instances, builders, the default
 * instance or a parser that is created lazily.
 */
package app.core;

public final class RtcSessionConfig extends ProtoMessage {
    public static final int CLIENT_CONFIGURATION_FIELD_NUMBER = 2;
    public static final int ICE_SERVERS_FIELD_NUMBER = 1;
    public static final int LAST_MESSAGE_SEQ_FIELD_NUMBER = 4;
    /**
     * Volatile so that the double-checked creation in dynamicMethod hands a fully built parser to
     * other threads.
     */
    private static volatile Parser3 PARSER = null;
    public static final int SERVER_INFO_FIELD_NUMBER = 3;
    private ClientConfig clientConfiguration_;
    private int lastMessageSeq_;
    private ServerInfo serverInfo_;
    private static final RtcSessionConfig DEFAULT_INSTANCE = new RtcSessionConfig();
    /**
     * Starts as the shared empty list, so the getter returns it rather than null before any
     * servers are set.
     */
    private ProtoList iceServers_ = ProtoArrayList.EMPTY;

    static {
        ProtoMessage.registerDefaultInstance(RtcSessionConfig.class, DEFAULT_INSTANCE);
    }

    public static RtcSessionConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // app.core.ProtoMessage
    public final Object dynamicMethod(int i) {
        switch (DrawableFactory.methodOrdinal(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Field names in schema order; the class after iceServers_ gives that list's
                // element type.
                Object[] objArr = {"iceServers_", AccountCredentials.class, "clientConfiguration_", "serverInfo_", "lastMessageSeq_"};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new RtcSessionConfig();
            case 4:
                return new MessageProxy(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser3 parser3 = PARSER;
                if (parser3 == null) {
                    // Checked again under the class lock so that two threads cannot each create a
                    // parser.
                    synchronized (RtcSessionConfig.class) {
                        parser3 = PARSER;
                        if (parser3 == null) {
                            parser3 = new NativeLoader();
                            PARSER = parser3;
                        }
                    }
                }
                return parser3;
            default:
                ErrorUtils.throwUnsupported();
                return null;
        }
    }

    public final ClientConfig getClientConfiguration() {
        ClientConfig clientConfiguration = this.clientConfiguration_;
        // An unset configuration reads as the default instance; use hasClientConfiguration to tell
        // it apart from one that was set.
        return clientConfiguration == null ? ClientConfig.getDefaultInstance() : clientConfiguration;
    }

    public final ProtoList getIceServersList() {
        return iceServers_;
    }

    public final int getLastMessageSeq() {
        return lastMessageSeq_;
    }

    public final boolean hasClientConfiguration() {
        return clientConfiguration_ != null;
    }
}
