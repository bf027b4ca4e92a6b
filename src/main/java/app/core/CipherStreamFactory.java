/*
 * Base class for streaming ciphers. encryptStream and decryptStream wrap a stream in an encrypting
 * or decrypting stream and hand that stream this factory. Subclasses supply the cipher, its
 * parameters and the IV, key, segment and tag sizes.
 */
package app.core;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;

public abstract class CipherStreamFactory implements CipherStreams {
    @Override
    public final OutputStream encryptStream(FileOutputStream fileOutputStream, byte[] keySource) throws IOException, InvalidKeyException {
        return new EncryptingOutputStream(this, fileOutputStream, keySource);
    }

    @Override
    public final InputStream decryptStream(InputStream ciphertext, byte[] keySource) {
        return new DecryptingInputStream(this, ciphertext, keySource);
    }

    /**
     * Builds a cipher from the supplied key bytes and reports an unusable key as an
     * InvalidKeyException.
     */
    public abstract StreamCipher createCipher(byte[] bArr) throws InvalidKeyException;

    public abstract SegmentCipher createParameters();

    public abstract int ivSize();

    public abstract int keySize();

    public abstract int segmentSize();

    public abstract int tagSize();
}
