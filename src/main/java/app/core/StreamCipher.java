/*
 * Contract for a cipher that works on ByteBuffers. decrypt takes two buffers, encrypt takes an
 * input, a ciphertext output and a separate authentication tag buffer, and getIv returns the IV.
 * Both operations may throw the JCA key, parameter, padding, block size or short buffer
 * exceptions.
 */
package app.core;

import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

public interface StreamCipher {
    void decrypt(ByteBuffer buffer, ByteBuffer buffer2) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, ShortBufferException;

    void encrypt(ByteBuffer inputBuffer, ByteBuffer encryptedBuffer, ByteBuffer authTagOutput) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, ShortBufferException;

    ByteBuffer getIv();
}
