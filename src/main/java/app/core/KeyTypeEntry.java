package app.core;

/**
 * A primitive factory entry of a key type manager: the primitive class it creates (readable as
 * primitiveClass and keyClass) and which factory (kind) builds it.
 */
public final class KeyTypeEntry {
    public final Class primitiveClass;
    public final Class keyClass;
    public final int kind;

    public KeyTypeEntry(Class primitiveClass, int kind) {
        this.primitiveClass = primitiveClass;
        this.keyClass = primitiveClass;
        this.kind = kind;
    }
}
