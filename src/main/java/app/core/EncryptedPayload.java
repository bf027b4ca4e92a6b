/*
 * Message that holds an encrypted value together with its encryption type, iv and key index,
 * stored under field numbers 4, 1, 2 and 3. The default instance is created when the class loads
 * and registered in the static block. The runtime drives the type through dispatchMethod, which
 * supplies the schema, new instances, builders, the default, and a parser that is created once and
 * then shared. Readers use the getters, and getEncryptionType turns the stored integer into a
 * CipherMode.
 */
package app.core;

public final class EncryptedPayload extends ProtoMessage {
    public static final int ENCRYPTED_VALUE_FIELD_NUMBER = 4;
    public static final int ENCRYPTION_TYPE_FIELD_NUMBER = 1;
    public static final int IV_FIELD_NUMBER = 2;
    public static final int KEY_INDEX_FIELD_NUMBER = 3;
    private static final EncryptedPayload DEFAULT_INSTANCE = new EncryptedPayload();
    private static volatile MessageParser PARSER;
    private int encryptionType_;
    private int keyIndex_;
    /**
     * Both byte-like fields start as the shared EMPTY value, so the getters on an unset payload
     * return EMPTY rather than a fresh object.
     */
    private ItemObserver iv_ = ItemObserver.EMPTY;
    private ItemObserver encryptedValue_ = ItemObserver.EMPTY;

    static {
        ProtoMessage.registerDefaultInstance(EncryptedPayload.class, DEFAULT_INSTANCE);
    }

    public static EncryptedPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final ItemObserver getEncryptedValue() {
        return this.encryptedValue_;
    }

    /**
     * Maps the stored integer as 0 to NONE, 1 to GCM and 2 to CUSTOM. Any other value falls
     * through as null and comes back as UNRECOGNIZED, so a stored 7 yields UNRECOGNIZED and this
     * getter never returns null.
     */
    public final CipherMode getEncryptionType() {
        CipherMode mode;
        int i = this.encryptionType_;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    mode = null;
                } else {
                    mode = CipherMode.CUSTOM;
                }
            } else {
                mode = CipherMode.GCM;
            }
        } else {
            mode = CipherMode.NONE;
        }
        return mode != null ? mode : CipherMode.UNRECOGNIZED;
    }

    public final ItemObserver getIv() {
        return this.iv_;
    }

    public final int getKeyIndex() {
        return this.keyIndex_;
    }

    @Override
    public final Object dispatchMethod(int i) {
        switch (DrawableFactory.ordinal(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {"encryptionType_", "", "keyIndex_", "encryptedValue_"};
                return new SchemaInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new EncryptedPayload();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking under the class lock, so concurrent first calls end up
                // sharing a single parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (EncryptedPayload.class) {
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
