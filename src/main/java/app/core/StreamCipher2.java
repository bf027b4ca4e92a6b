/*
 * Interface for a cipher that is set up by initialize with a key and IV and fed byte arrays
 * through processBlock, each call returning output bytes. Both methods declare the standard key,
 * parameter, padding and block-size exceptions.
 */
package app.core;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public interface StreamCipher2 {
   void initialize(byte[] key, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException;

   byte[] processBlock(byte[] input) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException;
}
