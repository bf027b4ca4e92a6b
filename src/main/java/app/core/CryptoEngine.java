/*
 * Contract for turning byte arrays into ciphertext and back, bound to associated data; either
 * direction may throw GeneralSecurityException.
 */
package app.core;

import java.security.GeneralSecurityException;

public interface CryptoEngine {
   byte[] encrypt(byte[] data, byte[] associatedData) throws GeneralSecurityException;

   byte[] decrypt(byte[] data, byte[] associatedData) throws GeneralSecurityException;
}
