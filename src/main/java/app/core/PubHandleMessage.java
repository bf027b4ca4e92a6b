/*
 * Defines a generated protocol-buffer-lite style message with one int field, pubHandle_, at field
 * number 1. A single default instance is created and registered when the class loads.
 * dynamicMethod maps the runtime's method code through getMethodToInvoke. It answers with a byte
 * flag, schema info naming the field, a new instance, a MessageProxy over the default instance,
 * the default instance itself, or a lazily created parser. Any other code goes to
 * throwUnsupported.
 */
package app.core;

public final class PubHandleMessage extends ProtoMessageBase {
    private static volatile MessageParser PARSER;
    public static final int PUB_HANDLE_FIELD_NUMBER = 1;
    private static final PubHandleMessage DEFAULT_INSTANCE;
    private int pubHandle_;
    static {
        PubHandleMessage pubHandleMessage = new PubHandleMessage();
        DEFAULT_INSTANCE = pubHandleMessage;
        ProtoMessageBase.registerDefaultInstance(PubHandleMessage.class, pubHandleMessage);
    }

    @Override
    public final Object dynamicMethod(int method) {
        int methodToInvoke = JsonFieldReader.getMethodToInvoke(method);
        if (methodToInvoke == 0) {
            return (byte) 1;
        }
        if (methodToInvoke == 1) {
            return null;
        }
        if (methodToInvoke == 2) {
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"pubHandle_"});
        }
        if (methodToInvoke == 3) {
            return new PubHandleMessage();
        }
        if (methodToInvoke == 4) {
            return new MessageProxy(DEFAULT_INSTANCE);
        }
        if (methodToInvoke == 5) {
            return DEFAULT_INSTANCE;
        }
        if (methodToInvoke != 6) {
            Preconditions2.throwUnsupported();
            return null;
        }
        // Double-checked locking: PARSER is volatile and is checked again inside the class lock,
        // so concurrent first calls create only one parser.
        MessageParser nativeLoaderVar = PARSER;
        if (nativeLoaderVar == null) {
            synchronized (PubHandleMessage.class) {
                nativeLoaderVar = PARSER;
                if (nativeLoaderVar == null) {
                    nativeLoaderVar = new NativeLoader();
                    PARSER = nativeLoaderVar;
                }
            }
        }
        return nativeLoaderVar;
    }
}
