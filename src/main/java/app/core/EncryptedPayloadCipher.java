/*
 * Encrypts by prepending a random IV to the AES-CTR ciphertext and appending a tag that mac
 * computes. The tag covers the associated data, the IV plus ciphertext, and the associated-data
 * length in bits. decrypt splits off the last tagSize bytes, rebuilds the same MAC input and hands
 * the tag and input to mac.initialize before decrypting. The output layout is IV, then ciphertext,
 * then tag, so tagSize has to equal the length of the tag that processBlock returns.
 */
package app.core;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

public final class EncryptedPayloadCipher implements CryptoEngine {
    public final AesCtrCipher cipher;
    public final StreamCipher2 mac;
    public final int tagSize;

    public EncryptedPayloadCipher(AesCtrCipher aesCtrCipher, StreamCipher2 streamCipher2, int i) {
        this.cipher = aesCtrCipher;
        this.mac = streamCipher2;
        this.tagSize = i;
    }

    @Override
    public final byte[] encrypt(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
        AesCtrCipher aesCtrCipher = this.cipher;
        int length = bArr.length;
        aesCtrCipher.getClass();
        // This check keeps ivSize + length from overflowing int, since the output array holds
        // both. The plaintext may therefore be at most Integer.MAX_VALUE - ivSize bytes.
        if (length > Integer.MAX_VALUE - aesCtrCipher.ivSize) {
            throw new GeneralSecurityException("plaintext length can not exceed " + (Integer.MAX_VALUE - aesCtrCipher.ivSize));
        }
        byte[] bArr3 = new byte[aesCtrCipher.ivSize + bArr.length];
        byte[] randomBytes = SecureRandoms.randomBytes(aesCtrCipher.ivSize);
        System.arraycopy(randomBytes, 0, bArr3, 0, aesCtrCipher.ivSize);
        aesCtrCipher.transform(bArr, 0, bArr.length, bArr3, aesCtrCipher.ivSize, randomBytes, true);
        // Null associated data is treated as empty, which gives a length field of zero.
        if (bArr2 == null) {
            bArr2 = new byte[0];
        }
        byte[][] bArr4 = new byte[2][];
        byte[][] bArr5 = new byte[3][];
        // The length field is an eight-byte big-endian bit count of the associated data: 3 bytes
        // of data give 24, that is 00 00 00 00 00 00 00 18.
        byte[] array = ByteBuffer.allocate(8).putLong(bArr2.length * 8L).array();
        bArr5[0] = bArr2;
        bArr5[1] = bArr3;
        bArr5[2] = Arrays.copyOf(array, 8);
        bArr4[0] = bArr3;
        bArr4[1] = this.mac.processBlock(AppContextHolder.concatBytes(bArr5));
        return AppContextHolder.concatBytes(bArr4);
    }

    @Override
    public final byte[] decrypt(byte[] bArr, byte[] bArr2) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, ShortBufferException {
        if (bArr.length < this.tagSize) {
            MultiHandler.throwGeneralSecurity("ciphertext too short");
            return null;
        }
        byte[] copyOfRange = Arrays.copyOfRange(bArr, 0, bArr.length - this.tagSize);
        byte[] copyOfRange2 = Arrays.copyOfRange(bArr, bArr.length - this.tagSize, bArr.length);
        if (bArr2 == null) {
            bArr2 = new byte[0];
        }
        byte[][] bArr3 = new byte[3][];
        byte[] array = ByteBuffer.allocate(8).putLong(bArr2.length * 8L).array();
        bArr3[0] = bArr2;
        bArr3[1] = copyOfRange;
        bArr3[2] = Arrays.copyOf(array, 8);
        StreamCipher2 streamCipher2 = this.mac;
        byte[] concatBytes = AppContextHolder.concatBytes(bArr3);
        // The tag and the MAC input go to mac before any plaintext is produced, so if this call
        // throws, nothing is decrypted.
        streamCipher2.initialize(copyOfRange2, concatBytes);
        AesCtrCipher aesCtrCipher = this.cipher;
        aesCtrCipher.getClass();
        // After the tag is removed, at least ivSize bytes must remain for the IV. With a 16-byte
        // IV and a 16-byte tag, a 40-byte input leaves 24 bytes: 16 of IV and 8 of plaintext.
        if (copyOfRange.length < aesCtrCipher.ivSize) {
            MultiHandler.throwGeneralSecurity("ciphertext too short");
            return null;
        }
        byte[] bArr4 = new byte[aesCtrCipher.ivSize];
        System.arraycopy(copyOfRange, 0, bArr4, 0, aesCtrCipher.ivSize);
        byte[] bArr5 = new byte[copyOfRange.length - aesCtrCipher.ivSize];
        aesCtrCipher.transform(copyOfRange, aesCtrCipher.ivSize, copyOfRange.length - aesCtrCipher.ivSize, bArr5, 0, bArr4, false);
        return bArr5;
    }
}
