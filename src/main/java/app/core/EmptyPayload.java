/*
 * Holds two separate shared instances of an empty payload type that adds no fields of its own.
 */
package app.core;

public final class EmptyPayload extends EmptyBase {
    public static final EmptyPayload FALLBACK = new EmptyPayload();
    public static final EmptyPayload DEFAULT = new EmptyPayload();
}
