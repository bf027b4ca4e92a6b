package app.core;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

/**
 * Decrypter of a segmented ciphertext stream (the shape of Tink's StreamSegmentDecrypter): the
 * stream header is read once, then each segment is decrypted with its number and whether it is
 * the last one.
 */
public interface SegmentCipher {
    void initialize(ByteBuffer header, byte[] associatedData) throws GeneralSecurityException;

    void decryptSegment(ByteBuffer ciphertext, int segmentNumber, boolean lastSegment, ByteBuffer plaintext)
            throws GeneralSecurityException;
}
