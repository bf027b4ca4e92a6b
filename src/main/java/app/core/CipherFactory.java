package app.core;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

/**
 * The result is typed Object, so callers cast it to the cipher type they expect.
 */
public interface CipherFactory {
  /**
   * Liefert eine Instanz für Transformation und Provider.
   * Die Implementierung darf NoSuchAlgorithmException / NoSuchPaddingException werfen.
   */
  public abstract Object createCipher(String transformation, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;

}
