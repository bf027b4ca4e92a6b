/*
 * InvalidProtocolBufferException subtype that carries only a message string.
 */
package app.core;

public final class StringWrapper extends InvalidProtocolBufferException {
    public StringWrapper(String message) {
        super(message);
    }
}
