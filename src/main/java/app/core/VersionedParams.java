/*
 * Message type carrying a version number, a key value byte string and a nested KeyParams under
 * field numbers 1 to 3. The static block registers the single default instance, which newBuilder,
 * parseFrom and dynamicMethod all start from. Fields change only through the static setters, and
 * getParams hides an unset params_ by returning the KeyParams default.
 */
package app.core;

public final class VersionedParams extends KeyMetadata {
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    public static final int PARAMS_FIELD_NUMBER = 3;
    private static final VersionedParams DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    private KeyParams params_;
    private int version_;
    /**
     * Starts as the empty byte string, while params_ stays null until setParams runs.
     */
    private ByteString2 keyValue_ = ByteString2.EMPTY;

    static {
        VersionedParams versionedParams = new VersionedParams();
        DEFAULT_INSTANCE = versionedParams;
        KeyMetadata.registerDefaultInstance(VersionedParams.class, versionedParams);
    }

    public VersionedParams() {
    }

    public static VersionedParamsBuilder newBuilder() {
        return (VersionedParamsBuilder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Delegates to KeyMetadata.parsePartialFrom with the default instance as template and the
     * given registry; failures surface as ProtoParseException.
     */
    public static VersionedParams parseFrom(ByteString2 byteString, RegistryHolder registryHolder) throws ProtoParseException {
        return (VersionedParams) KeyMetadata.parsePartialFrom(DEFAULT_INSTANCE, byteString, registryHolder);
    }

    public static void clearVersion(VersionedParams versionedParams) {
        // Resets the version to 0, the same value a new instance starts with.
        versionedParams.version_ = 0;
    }

    public static void setKeyValue(VersionedParams versionedParams, ByteString3 byteString3) {
        versionedParams.getClass();
        // The ByteString3 argument is stored in the ByteString2 field as given; only the message
        // itself is null-checked here.
        versionedParams.keyValue_ = byteString3;
    }

    public static void setParams(VersionedParams versionedParams, KeyParams keyParams) {
        versionedParams.getClass();
        // Both the message and the params are null-checked before assignment.
        keyParams.getClass();
        versionedParams.params_ = keyParams;
    }

    public final KeyParams getParams() {
        KeyParams keyParams = this.params_;
        // An unset params_ yields KeyParams.getDefaultInstance() instead of null.
        return keyParams == null ? KeyParams.getDefaultInstance() : keyParams;
    }

    public final int getVersion() {
        return this.version_;
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (DrawableFactory.getMethodToInvoke(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new KeyMessageLayoutInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_", "params_"});
            case 3:
                return new VersionedParams();
            case 4:
                return new VersionedParamsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser2 = PARSER;
                // Uses double-checked creation under the class lock; because PARSER is volatile,
                // other threads see the published parser fully built.
                if (messageParser2 == null) {
                    synchronized (VersionedParams.class) {
                        messageParser2 = PARSER;
                        if (messageParser2 == null) {
                            messageParser2 = new NativeLoader2();
                            PARSER = messageParser2;
                        }
                    }
                }
                return messageParser2;
            default:
                Preconditions2.throwUnsupported();
                return null;
        }
    }

    public final ByteString2 getKeyValue() {
        return this.keyValue_;
    }
}
