/*
 * Singleton TypeFactory that reports CryptoEngine as both its format class and its parser class.
 * transform builds a new ProtoAdapter around each TaskDispatcher passed to it. The class also
 * holds a logger named after itself.
 */
package app.core;

import java.util.logging.Logger;

public final class SerializerFactory3 implements TypeFactory {
    public static final SerializerFactory3 instance = new SerializerFactory3();
    public static final Logger logger = Logger.getLogger(SerializerFactory3.class.getName());

    @Override
    public final Class format() {
        return CryptoEngine.class;
    }

    @Override
    public final Class getParser() {
        return CryptoEngine.class;
    }

    @Override
    public final Object transform(TaskDispatcher taskDispatcher) {
        return new ProtoAdapter(taskDispatcher);
    }
}
