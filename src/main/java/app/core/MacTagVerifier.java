/*
 * Wraps a CipherOperation as a fixed-length tag computer. processBlock returns a tagSize-byte tag
 * for its input, and initialize recomputes the tag over the associated data and rejects a mismatch
 * with the expected tag.
 */
package app.core;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public final class MacTagVerifier implements StreamCipher2 {
    public final CipherOperation mac;
    public final int tagSize;

    public MacTagVerifier(CipherOperation mac, int tagSize) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        this.mac = mac;
        this.tagSize = tagSize;
        // Tags shorter than 10 bytes are refused before the MAC is ever used.
        if (tagSize < 10) {
            throw new InvalidAlgorithmParameterException("tag size too small, need at least 10 bytes");
        }
        // Runs the MAC once on empty input, so any exception it throws for this tag size surfaces
        // at construction rather than on first use.
        mac.process(tagSize, new byte[0]);
    }

    @Override // app.core.StreamCipher2
    public final void initialize(byte[] expectedTag, byte[] associatedData) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // MessageDigest.isEqual does not stop at the first differing byte, and a tag of a
        // different length counts as unequal.
        if (!MessageDigest.isEqual(processBlock(associatedData), expectedTag)) {
            MultiHandler.throwGeneralSecurity("invalid MAC");
        }
    }

    @Override // app.core.StreamCipher2
    public final byte[] processBlock(byte[] input) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return this.mac.process(this.tagSize, input);
    }
}
