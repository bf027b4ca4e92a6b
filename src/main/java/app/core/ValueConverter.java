package app.core;

/**
 * Converts one value into another.
 */
public interface ValueConverter {
    Object convert(Object value);
}
