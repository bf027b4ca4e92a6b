/*
 * Message type holding one repeated field of UpdateItem entries under field number 1, read through
 * getUpdates. dynamicMethod follows the same pattern as SignalRequestMessage: one default instance
 * registered at class load, schema info naming updates_ and UpdateItem, a MessageBuilder2 for the
 * builder query, and a parser created lazily under a class lock.
 */
package app.core;

public final class UpdatesMessage extends GeneratedMessage {
    private static final UpdatesMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER = null;
    public static final int UPDATES_FIELD_NUMBER = 1;
    /**
     * Starts as the shared empty list, so a new message reports no updates rather than null.
     */
    private ProtoList updates_ = ProtobufArrayList.EMPTY;

    static {
        UpdatesMessage updatesMessage = new UpdatesMessage();
        DEFAULT_INSTANCE = updatesMessage;
        GeneratedMessage.registerDefaultInstance(UpdatesMessage.class, updatesMessage);
    }

    public static UpdatesMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int what) {
        switch (DrawableFactory.toOrdinal(what)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"updates_", UpdateItem.class});
            case 3:
                return new UpdatesMessage();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (UpdatesMessage.class) {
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

    /**
     * Returns the stored list itself, not a copy.
     */
    public final ProtoList getUpdates() {
        return this.updates_;
    }
}
