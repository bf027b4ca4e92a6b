/*
 * A generated-message type with a single repeated field, updates_, holding
 * TrackSubscriptionMessage elements as field 1. The static initializer builds one default instance
 * and registers it with GeneratedMessage. dynamicMethod answers the message runtime's requests
 * with field-layout info, new instances, a proxy, the default instance, or a shared parser created
 * on first request.
 */
package app.core;

public final class SyncUpdatesMessage extends GeneratedMessage {
    public static final int UPDATES_FIELD_NUMBER = 1;
    private static final SyncUpdatesMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Starts as the shared empty list.
     */
    private ProtoList updates_ = ProtoArrayList.EMPTY;

    static {
        SyncUpdatesMessage syncUpdatesMessage = new SyncUpdatesMessage();
        DEFAULT_INSTANCE = syncUpdatesMessage;
        GeneratedMessage.registerDefaultInstance(SyncUpdatesMessage.class, syncUpdatesMessage);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        MessageParser messageParser;
        // The raw request code is first converted by JsonFieldReader.ordinalOf, and the switch
        // works on that ordinal.
        switch (JsonFieldReader.ordinalOf(methodToInvoke)) {
            case 1:
                return null;
            case 2:
                // Describes the field layout to the runtime: the field updates_ and its element
                // class, with an empty info string.
                return new MessageAdapter(DEFAULT_INSTANCE, "", new Object[]{"updates_", TrackSubscriptionMessage.class});
            case 3:
                return new SyncUpdatesMessage();
            case 4:
                return new MessageProxy(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile PARSER lets most calls skip the lock, and
                // the check inside the lock ensures only one parser is ever created.
                MessageParser messageParser2 = PARSER;
                if (messageParser2 != null) {
                    return messageParser2;
                }
                synchronized (SyncUpdatesMessage.class) {
                    messageParser = PARSER;
                    if (messageParser == null) {
                        messageParser = new NativeLoader();
                        PARSER = messageParser;
                    }
                }
                return messageParser;
            case 0:
                // Ordinal 0 is answered with the byte value 1.
                return Byte.valueOf((byte) 1);
            default:
                // Any other ordinal goes to Failures.unsupported, and null is returned if that
                // call comes back.
                Failures.unsupported();
                return null;
        }
    }
}
