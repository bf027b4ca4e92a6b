/*
 * Adapts a keyset handle of ByteCipher primitives to the ByteCipher interface. decrypt runs the
 * primary entry's primitive and prepends that entry's output prefix. encrypt splits a five-byte
 * prefix off the input and tries every entry registered for that prefix on the remaining bytes. It
 * then tries raw-prefix entries on the whole input and returns the first result that succeeds.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public final class KeysetAeadWrapper
   implements ByteCipher {
  public final TaskDispatcher keysetHandle;
  public final AppHelpers primaryAead;
  public final AppHelpers fallbackAead;

  public KeysetAeadWrapper(TaskDispatcher keysetHandle) {
    AppHelpers cache = BaseOptions.SHARED_CACHE;
    this.keysetHandle = keysetHandle;
    // Only a keyset with entries is passed to BaseOptions.checkKeyset; either way both monitor
    // fields end up as BaseOptions.SHARED_CACHE.
    if (!((MapWrapper) keysetHandle.primitiveMap).entries.isEmpty()) {
      EmptyPlaceholder placeholder = (EmptyPlaceholder) SharedHolder.INSTANCE.ref.get();
      EmptyPlaceholder current = placeholder == null ? SharedHolder.SECOND : placeholder;
      BaseOptions.checkKeyset(keysetHandle);
      current.getClass();
      this.primaryAead = cache;
      this.fallbackAead = cache;
      return;
    }
    this.primaryAead = cache;
    this.fallbackAead = cache;
  }

  @Override
  public final byte[] decrypt(byte[] data, byte[] aad) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
    AppHelpers monitor = this.primaryAead;
    // Only the primary entry is used, and a GeneralSecurityException from it is rethrown
    // unchanged.
    KeyEntry primary = (KeyEntry) keysetHandle.primary;
    try {
      byte[] prefix = primary.outputPrefix;
      // Output is the primary key's prefix followed by the primitive's result
      byte[] result = ByteArrays.concat(prefix == null ? null : Arrays.copyOf(prefix, prefix.length),
          ((ByteCipher) primary.primitive).decrypt(data, aad));
      int id = primary.id;
      monitor.getClass();
      return result;
    } catch (GeneralSecurityException e) {
      monitor.getClass();
      throw e;
    }
  }

  @Override
  public final byte[] encrypt(byte[] data, byte[] aad) {
    int length = data.length;
    TaskDispatcher handle = this.keysetHandle;
    AppHelpers monitor = this.fallbackAead;
    // Inputs of five bytes or fewer skip the prefixed lookup; a 21-byte input gives a 5-byte
    // prefix and a 16-byte body.
    if (length > 5) {
      byte[] prefix = Arrays.copyOf(data, 5);
      byte[] body = Arrays.copyOfRange(data, 5, data.length);
      for (KeyEntry entry : (List<KeyEntry>) handle.getPrimitives(prefix)) {
        try {
          byte[] result = ((ByteCipher) entry.primitive).encrypt(body, aad);
          monitor.getClass();
          return result;
        } catch (GeneralSecurityException e) {
          // A failing match is logged and the next entry with the same prefix is tried.
          ModelTypeFactory.logger.info("ciphertext prefix matches a key, but cannot decrypt: " + e);
        }
      }
    }

    // Fall back to keys without an output prefix
    for (KeyEntry entry : (List<KeyEntry>) handle.getPrimitives(BaseOptions.RAW_PREFIX)) {
      try {
        // Raw entries get the full input, prefix bytes included, and their failures are dropped
        // without logging.
        byte[] result = ((ByteCipher) entry.primitive).encrypt(data, aad);
        monitor.getClass();
        return result;
      } catch (GeneralSecurityException e) {
      }
    }

    monitor.getClass();
    // With no successful entry, MultiHandler.fail is called with the message, and null is returned
    // if that call returns.
    MultiHandler.fail("decryption failed");
    return null;
  }
}
