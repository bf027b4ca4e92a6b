/*
 * Message type with a key size and a nested params message, built around one shared default
 * instance that the static initializer creates and registers. newBuilder and parseFrom both start
 * from that default instance. dispatch answers the base class's numbered requests with field
 * names, fresh instances, builders, the default instance or a lazily created parser. The static
 * setters write fields directly on a given instance, and getParams substitutes the params default
 * when none has been set.
 */
package app.core;

public final class KeySpec extends KeyMetadata {
    public static final int KEY_SIZE_FIELD_NUMBER = 1;
    public static final int PARAMS_FIELD_NUMBER = 2;
    private static volatile MessageParser2 PARSER;
    private static final KeySpec DEFAULT_INSTANCE;
    private int keySize_;
    private KeyParams params_;

    static {
        KeySpec defaultInstance = new KeySpec();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(KeySpec.class, defaultInstance);
    }

    public static MessageMaker newBuilder() {
        return (MessageMaker) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeySpec parseFrom(ByteString2 data, RegistryHolder registry) throws yn2 {
        return (KeySpec) parseWith(DEFAULT_INSTANCE, data, registry);
    }

    /**
     * The only place in this class that writes keySize_, and it always stores 32.
     */
    public static void setDefaultKeySize(KeySpec keySpec) {
        keySpec.keySize_ = 32;
    }

    public static void setParams(KeySpec keySpec, KeyParams params) {
        // getClass() serves as a null check, so a null keySpec throws before params_ is written.
        keySpec.getClass();
        keySpec.params_ = params;
    }

    @Override
    public final Object dispatch(int method) {
        // getMethodToInvoke translates the incoming number first; cases 3 to 5 return a fresh
        // empty message, a builder seeded with the default instance, and the default instance
        // itself.
        switch (DrawableFactory.getMethodToInvoke(method)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                // Field names are listed in declaration order and passed with an empty info string
                // to describe the message layout.
                Object[] fieldNames = new Object[]{"keySize_", "params_"};
                return new MessageInfo(DEFAULT_INSTANCE, "", fieldNames);
            }
            case 3:
                return new KeySpec();
            case 4:
                return new MessageMaker(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking: PARSER is volatile, so a fast unsynchronized read is
                // followed by a second check under the class lock, and racing threads store at
                // most one parser.
                MessageParser2 parser = PARSER;
                if (parser == null) {
                    MessageParser2 created;
                    synchronized (KeySpec.class) {
                        created = PARSER;
                        if (created == null) {
                            created = new NativeLoader2();
                            PARSER = created;
                        }
                    }
                    return created;
                }

                return parser;
            }
            default:
                Preconditions2.throwUnsupported();
                return null;
        }
    }

    public final int getKeySize() {
        return this.keySize_;
    }

    public final KeyParams getParams() {
        KeyParams params = this.params_;
        // An unset params_ reads as the KeyParams default instance, so callers get that default
        // instead of null.
        if (params == null) {
            params = KeyParams.getDefaultInstance();
        }

        return params;
    }
}
