/*
 * Defines a protobuf-lite style message with one map field, subHandles, field number 1, whose
 * entries use the uint32-to-message entry defaults. The default instance is created and registered
 * with h02 when the class loads. g answers the base's method-index queries with schema
 * information, new instances, builders, the default instance or a lazily built shared parser.
 */
package app.core;

public final class SubHandlesMessage extends h02 {

    private static final SubHandlesMessage DEFAULT_INSTANCE;
    public static final int SUB_HANDLES_FIELD_NUMBER = 1;
    private static volatile MessageParser PARSER;
    /**
     * Every new message starts with the shared empty map.
     */
    private FreezableMap subHandles_ = FreezableMap.EMPTY;

    static {
        SubHandlesMessage subHandlesMessage = new SubHandlesMessage();
        DEFAULT_INSTANCE = subHandlesMessage;
        h02.o(SubHandlesMessage.class, subHandlesMessage);
    }

    @Override
    public final Object g(int i) {
        switch (DrawableFactory.methodIndex(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The schema object pairs the default instance with the field name and its map
                // entry defaults.
                return new n55(DEFAULT_INSTANCE, "", new Object[]{"subHandles_", MapEntryDefaults.UINT32_MESSAGE_ENTRY});
            case 3:
                return new SubHandlesMessage();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = PARSER;
                if (messageParser != null) {
                    return messageParser;
                }
                // PARSER is volatile and rechecked under the class lock, so concurrent first
                // callers create only one LiteParser.
                synchronized (SubHandlesMessage.class) {
                    MessageParser messageParser2 = PARSER;
                    messageParser = messageParser2;
                    if (messageParser2 == null) {
                        LiteParser parser = new LiteParser();
                        PARSER = parser;
                        messageParser = parser;
                    }
                }
                return messageParser;
            default:
                // Unknown indices go to throwUnsupported; the null return is reached only if that
                // call returns normally.
                Preconditions2.throwUnsupported();
                return null;
        }
    }
}
