package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the generated protobuf-lite messages (protobuf's GeneratedMessageLite). Each message
 * class registers its default instance; dynamicMethod answers the runtime's requests, numbered as
 * the unboxed MethodToInvoke values (ordinal + 1): 1 get-memoized-is-initialized,
 * 2 set-memoized-is-initialized, 3 build-message-info, 4 new-mutable-instance, 5 new-builder,
 * 6 get-default-instance, 7 get-parser.
 */
public abstract class GeneratedMessage {
    public static final int NEW_BUILDER = 5;
    /** Bit 31 of memoizedSerializedSize marks a message that may still be changed. */
    private static final int MUTABLE_FLAG = 0x80000000;
    private static final int UNINITIALIZED_SERIALIZED_SIZE = 0x7FFFFFFF;

    private static final Map<Class<?>, GeneratedMessage> defaultInstances = new ConcurrentHashMap<>();

    public int memoizedSerializedSize = MUTABLE_FLAG | UNINITIALIZED_SERIALIZED_SIZE;
    public int memoizedHashCode;

    public abstract Object dynamicMethod(int method);

    public static void registerDefaultInstance(Class<?> type, GeneratedMessage defaultInstance) {
        defaultInstance.markImmutable();
        defaultInstances.put(type, defaultInstance);
    }

    /** The registered default instance; the class is initialised first when it has not registered yet. */
    public static GeneratedMessage getDefaultInstance(Class<?> type) {
        GeneratedMessage instance = defaultInstances.get(type);
        if (instance == null) {
            try {
                Class.forName(type.getName(), true, type.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Class initialization cannot fail.", e);
            }
            instance = defaultInstances.get(type);
        }
        if (instance == null) {
            throw new IllegalStateException("Default instance for " + type.getName() + " is not registered");
        }
        return instance;
    }

    /** A mutable copy of a repeated field with room to grow (twice the size, at least 10). */
    public static ProtoList mutableCopy(ProtoList list) {
        int size = list.size();
        return list.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
    }

    public Object createBuilder() {
        return dynamicMethod(NEW_BUILDER);
    }

    public boolean isMutable() {
        return (this.memoizedSerializedSize & MUTABLE_FLAG) != 0;
    }

    public void markImmutable() {
        this.memoizedSerializedSize &= ~MUTABLE_FLAG;
    }
}
