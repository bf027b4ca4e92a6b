/*
 * Static registration objects for the Tink ChaCha20Poly1305 key type, created once when the class
 * is first loaded. The key factory and the parameters parser share the same parsed type URL.
 */
package app.core;

public abstract class ChaCha20Poly1305Registry {
    public static final TypeHolder keyManager;
    public static final ConfigHolder keyFactory;
    public static final ClassRef primitiveWrapper;
    public static final KeyParser parametersFactory;

    static {
        TypeUrlBytes e = ByteConversions.fromString("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key");
        keyManager = new TypeHolder(BaseItem3.class);
        keyFactory = new ConfigHolder(e);
        primitiveWrapper = new ClassRef(ChaChaKeySpec.class);
        ApiDispatcher apiDispatcher = new ApiDispatcher(5);
        parametersFactory = new KeyParser(e, apiDispatcher);
    }
}
