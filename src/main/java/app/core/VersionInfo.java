/*
 * Message type with one int field, version_, numbered 1. dynamicMethod answers requests by method
 * kind and can return the field layout, a new instance, a ForwardingNode, the shared default or a
 * lazily built parser. The static block registers the default instance with KeyMetadata so that
 * parseFrom can start from it.
 */
package app.core;

public final class VersionInfo extends KeyMetadata {
    private static volatile MessageParser2 PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * Shared by getDefaultInstance, parseFrom and several dynamicMethod kinds.
     */
    private static final VersionInfo DEFAULT_INSTANCE = new VersionInfo();
    private int version_;


    public static VersionInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static VersionInfo parseFrom(ByteString2 data, RegistryHolder extensionRegistry) throws InvalidProtocolBufferException {return (VersionInfo) KeyMetadata.parseFromInternal(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // The switch expects ordinals 0 to 6, and any other value reaches throwUnsupported.
        int ordinal = DrawableFactory.getMethodKind(methodToInvoke);
        switch (ordinal) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Names version_ as the only stored field of the MessageInfo built on the default
                // instance.
                Object[] objects = {"version_"};
                VersionInfo instance = DEFAULT_INSTANCE;
                return new MessageInfo(instance, "", objects);
            case 3:
                return new VersionInfo();
            case 4:
                return new ForwardingNode(DEFAULT_INSTANCE, 5);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:

                // Double-checked lazy creation: PARSER is volatile and is read again inside the
                // lock, so racing first calls create one NativeLoader2 and later calls skip the
                // lock.
                MessageParser2 parser = PARSER;
                if (parser == null) {
                    synchronized (VersionInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new NativeLoader2();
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

    static {
        // Static initialisers run in text order, so DEFAULT_INSTANCE is already assigned here and
        // the registered instance is never null.
        KeyMetadata.registerDefaultInstance(VersionInfo.class, DEFAULT_INSTANCE);
    }
}
