package app.core;

/**
 * Operations on messages passed as Object, so one caller can create, read, write, merge, compare,
 * size and hash any message type through an implementation.
 */
public interface PageBridge {

    void set(final Object message, final Object value);

    void clear(final Object message);

    boolean contains(final Object message);

    Object create();

    void write(final Object message, final byte[] data, final int offset, final int limit, final ValueBox box);

    boolean equalsKey(final Object first, final Object second);

    void merge(final Object message, final OffsetState reader, final RegistryHolder registry);

    int sizeOf(final Object message);

    int hashOf(final Object message);

    void writeTo(final Object message, final CallbackHandler2 writer);

}
