package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the generated protocol-buffer messages (protobuf-lite's GeneratedMessageLite under its
 * shortened name). g(method) is the generated dynamic method; its codes are the ordinal of
 * protobuf's MethodToInvoke plus one (1 get memoized is-initialized, 4 new mutable instance,
 * 5 new builder, 6 default instance, 7 parser).
 */
public abstract class h02 {
    private static final Map<Class<?>, h02> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    /** Whether this instance may still be changed (true for instances made by a builder). */
    private boolean mutable;

    /** The generated dynamic method. */
    public abstract Object g(int method);

    /** registerDefaultInstance(class, instance): the shared, immutable default of a message type. */
    public static void o(Class cls, h02 defaultInstance) {
        defaultInstance.l();
        DEFAULT_INSTANCES.put(cls, defaultInstance);
    }

    /**
     * isInitialized(message, memoize): the generated memo answers; proto3 messages have no
     * required fields, so a message without a "not initialized" memo counts as initialized.
     */
    public static boolean j(h02 message, boolean shouldMemoize) {
        Object memoized = message.g(1);
        return !(memoized instanceof Byte) || ((Byte) memoized).byteValue() != 0;
    }

    /** isMutable(). */
    public final boolean k() {
        return this.mutable;
    }

    /** markImmutable(). */
    public final void l() {
        this.mutable = false;
    }

    /** newMutableInstance(): a fresh, still mutable instance of this message type. */
    public final h02 n() {
        h02 instance = (h02) g(4);
        instance.mutable = true;
        return instance;
    }
}
