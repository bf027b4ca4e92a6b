/*
 * Protobuf-lite style message with a single int field, targetFps, at field number 1, plus
 * bitField0_ for presence. Every generated operation goes through dispatch. It maps the method
 * code through DrawableFactory.ordinalOf to a case that returns the initialized flag, the field
 * layout, a new instance, a builder, the shared default instance or the parser.
 */
package app.core;

public final class FpsConfig extends GeneratedMessage {
    private static final FpsConfig DEFAULT_INSTANCE;
    public static final int TARGET_FPS_FIELD_NUMBER = 1;
    private static volatile MessageParser PARSER = null;
    private int bitField0_;
    private int targetFps_;

    static {
        FpsConfig defaultInstance = new FpsConfig();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.registerDefaultInstance(FpsConfig.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int method) {
        switch (DrawableFactory.ordinalOf(method)) {
            // Byte 1 reports the message as initialized for every instance.
            case 0: return (byte) 1;
            case 1: return null;

            case 2: {
                Object[] objArr = {"bitField0_", "targetFps_"};
                FpsConfig dflt = DEFAULT_INSTANCE;
                return new RawMessageInfo(dflt, "", objArr);
            }

            case 3: return new FpsConfig();
            case 4: return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;

            case 6: {
                // Double-checked lazy init of the volatile PARSER: the value is read again under
                // the class lock, so concurrent first calls create only one DefaultParser.
                MessageParser p = PARSER;
                if (p == null) {
                    Class cls = FpsConfig.class;
                    synchronized (cls) {
                        MessageParser p2 = PARSER;
                        p = p2;
                        if (p2 == null) {
                            DefaultParser dp = new DefaultParser();
                            PARSER = dp;
                            p = dp;
                        }
                    }
                }
                return p;
            }

            default:
                Preconditions2.throwUnsupported();
                return null;
        }
    }
}
