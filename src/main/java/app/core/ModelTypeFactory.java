/*
 * Provides one shared factory that reports ByteCipher as both its primitive and key class and
 * wraps each TaskDispatcher it receives in a new KeysetAeadWrapper.
 */
package app.core;

import java.util.logging.Logger;

public final class ModelTypeFactory implements SerializerProvider {
    public static final Logger logger = Logger.getLogger(ModelTypeFactory.class.getName());
    public static final ModelTypeFactory INSTANCE = new ModelTypeFactory();

    @Override // app.core.SerializerProvider
    public final Class getPrimitiveClass() {
        return ByteCipher.class;
    }

    @Override // app.core.SerializerProvider
    public final Class getKeyClass() {
        return ByteCipher.class;
    }

    @Override // app.core.SerializerProvider
    public final Object createSerializer(TaskDispatcher taskDispatcher) {
        // A new wrapper is built on each call; nothing is cached.
        return new KeysetAeadWrapper(taskDispatcher);
    }
}
