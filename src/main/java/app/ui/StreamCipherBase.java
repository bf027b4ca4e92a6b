/*
 * Abstract streaming cipher that implements the StreamingCipher factories by wrapping a stream in
 * EncryptingOutputStream or DecryptingInputStream, each handed this object. Subclasses supply the
 * sizes, the key derivation and the per-segment cipher.
 */
package app.ui;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;

public abstract class StreamCipherBase implements StreamingCipher {
    @Override
    public final OutputStream encryptingStream(FileOutputStream fileOutputStream, byte[] data) throws IOException, InvalidKeyException {
        // Only the encrypting side declares IOException and InvalidKeyException.
        return new EncryptingOutputStream(this, fileOutputStream, data);
    }

    @Override
    public final InputStream decryptingStream(InputStream inputStream, byte[] data) {
        return new DecryptingInputStream(this, inputStream, data);
    }

    public abstract int getBlockSize();

    public abstract KeyDerivation getKeyDerivation();

    public abstract int getKeySize();

    public abstract int getNonceSize();

    public abstract int getTagSize();

    /**
     * May throw InvalidKeyException for the given key bytes.
     */
    public abstract SegmentCipher newCipher(byte[] data) throws InvalidKeyException;
}
