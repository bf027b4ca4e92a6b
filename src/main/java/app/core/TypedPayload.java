/*
 * Pairs a byte array with a length that is stored separately from bytes.length.
 */
package app.core;

public final class TypedPayload {
    public final int length;
    public final byte[] bytes;

    public TypedPayload(int length, byte[] bytes) {
        this.length = length;
        this.bytes = bytes;
    }
}
