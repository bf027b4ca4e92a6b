/*
 * Builds shared static holders once, at class load, for one key type. A type holder wraps the key
 * proto class. A config holder and a key deriver are built from the same type-URL bytes, and a
 * class reference is kept alongside them.
 */
package app.core;

public abstract class AesGcmKeyTemplates {
  public static final TypeHolder aesGcmKeyManager;
  public static final ConfigHolder aesGcmKeyType;
  public static final ClassRef aesGcmPrimitive;
  public static final KeyDeriver aesGcmKeyTemplate;
  

  static {
    Bytes typeUrl = TypeUrlHelper.toBytes("type.googleapis.com/google.crypto.tink.AesGcmKey");
    aesGcmKeyManager = new TypeHolder(AesGcmKeyProto.class);

    aesGcmKeyType = new ConfigHolder(typeUrl);

    aesGcmPrimitive = new ClassRef(PlaceholderRoute.class);

    MultiTypeHandler handler = new MultiTypeHandler(7);
    aesGcmKeyTemplate = new KeyDeriver(typeUrl, handler); 

  }
}
