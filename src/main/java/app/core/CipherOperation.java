/*
 * Single-method contract that runs a cipher step on a byte array in an int mode and returns the
 * output bytes, with key, parameter and padding failures as checked exceptions.
 */
package app.core;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public interface CipherOperation {
    byte[] process(int mode, byte[] data)
            throws InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException;
}
