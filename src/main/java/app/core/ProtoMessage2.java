package app.core;

public final class ProtoMessage2 extends KeyMetadata
{
    private static volatile MessageParser2 PARSER;
    private static final ProtoMessage2 DEFAULT_INSTANCE = new ProtoMessage2();

    static {
        KeyMetadata.registerDefault(ProtoMessage2.class, DEFAULT_INSTANCE);
    }

    public static ProtoMessage2 getDefaultInstance() {
        return ProtoMessage2.DEFAULT_INSTANCE;
    }

    public static ProtoMessage2 parseFrom(final ByteString2 byteString, final RegistryHolder registry) throws ProtoParseException {
        return (ProtoMessage2)KeyMetadata.parseMessage(ProtoMessage2.DEFAULT_INSTANCE, byteString, registry);
    }

    @Override
    public final Object dynamicMethod(final int n) {
        switch (DrawableFactory.methodIndex(n)) {
            default: {
                ErrorUtils.unsupported();
                return null;
            }
            case 6: {
                MessageParser2 parser2;
                if ((parser2 = ProtoMessage2.PARSER) == null) {
                    synchronized (ProtoMessage2.class) {
                        if ((parser2 = ProtoMessage2.PARSER) == null) {
                            ProtoMessage2.PARSER = parser2 = new NativeLoader2();
                        }
                    }
                }
                return parser2;
            }
            case 5: {
                return ProtoMessage2.DEFAULT_INSTANCE;
            }
            case 4: {
                return new ForwardingNode(ProtoMessage2.DEFAULT_INSTANCE, 0);
            }
            case 3: {
                return new ProtoMessage2();
            }
            case 2: {
                return new o55(ProtoMessage2.DEFAULT_INSTANCE, "\u0000\u0000", (Object[])null);
            }
            case 1: {
                return null;
            }
            case 0: {
                return (byte)1;
            }
        }
    }
}
