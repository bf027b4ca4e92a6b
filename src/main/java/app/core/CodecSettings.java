/*
 * Message type with a string codec field (number 1) and a boolean enabled field (number 2). A
 * default instance is created and registered with the ProtoMessage runtime when the class loads.
 * The runtime then calls dispatchMethod with a selector and gets back, depending on the selector,
 * a constant, the field-name schema, a new instance, a builder, the shared default, or a parser
 * that is built on first request and reused after that.
 */
package app.core;

public final class CodecSettings extends ProtoMessage {
    public static final int CODEC_FIELD_NUMBER = 1;
    public static final int ENABLED_FIELD_NUMBER = 2;
    private static final CodecSettings DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private boolean enabled_;
    private String codec_ = "";

    static {
        CodecSettings codecSettings = new CodecSettings();
        DEFAULT_INSTANCE = codecSettings;
        ProtoMessage.registerDefaultInstance(CodecSettings.class, codecSettings);
    }

    @Override
    public final Object dispatchMethod(int i) {
        switch (DrawableFactory.ordinal(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The names must match the declared fields and are listed in field-number order:
                // codec_ is 1 and enabled_ is 2.
                Object[] objArr = {"codec_", "enabled_"};
                return new SchemaInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new CodecSettings();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile read skips the lock once a parser exists,
                // and the re-check under the class lock stops two threads from each publishing
                // their own parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (CodecSettings.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new NativeLoader();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                Preconditions.throwUnsupported();
                return null;
        }
    }
}
