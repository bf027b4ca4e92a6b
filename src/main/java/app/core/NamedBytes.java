/*
 * Pairs a name with a byte array, both set once in the constructor.
 */
package app.core;

public final class NamedBytes {
    public final String name;
    public final byte[] data;

    public NamedBytes(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }
}
