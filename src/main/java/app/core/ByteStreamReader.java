/*
 * Declares an abstract reader for limited byte input with typed reads (varints, fixed-width
 * numbers, strings, bytes, tags), alongside a ChaCha20-style stream cipher built on subclass
 * hooks. Subclasses supply chachaCore for the initial 16-word state and getNonceLength for the
 * nonce check. keystreamBlock turns that state into one 64-byte block, and crypt XORs the input
 * against consecutive blocks, counting from byteStart. newInstance creates array-backed readers
 * and sets their limit right away.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;

import app.core.yn2;

public abstract class ByteStreamReader {
    public int byteStart;
    public Object host;

    /**
     * Undoes zigzag encoding, where the low bit selects the sign: 3 gives -(1) ^ 1 = -2, and 4
     * gives 0 ^ 2 = 2.
     */
    public static int decodeZigZag32(int i) {
        return (-(i & 1)) ^ (i >>> 1);
    }

    /**
     * Same mapping on 64-bit values; the unsigned shift keeps the sign bit from spreading into the
     * result.
     */
    public static long decodeZigZag64(long j) {
        return (-(j & 1)) ^ (j >>> 1);
    }

    public static ArrayByteStreamReader newInstance(byte[] bArr, int offset, int length, boolean immutable) {
        ArrayByteStreamReader reader = new ArrayByteStreamReader(bArr, offset, length, immutable);
        try {
            // Limits the reader to exactly length bytes; a yn2 failure here surfaces as an
            // unchecked IllegalArgumentException.
            reader.pushLimit(length);
            return reader;
        } catch (yn2 e) {
            throw new IllegalArgumentException(e);
        }
    }

    public ByteBuffer keystreamBlock(int counter, byte[] nonce) {
        int[] state = chachaCore(counter, ChaCha20Core.toLittleEndianWords(nonce));
        // The rounds run in place on a copy, so the untouched input state can be added back word
        // by word afterwards; int addition wraps on overflow.
        int[] mixed = (int[]) state.clone();
        ChaCha20Core.doubleRound(mixed);
        for (int i2 = 0; i2 < state.length; i2++) {
            state[i2] = state[i2] + mixed[i2];
        }
        // The 16 summed words are written little-endian and fill all 64 bytes.
        ByteBuffer block = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        block.asIntBuffer().put(state, 0, 16);
        return block;
    }

    public void crypt(byte[] nonce, ByteBuffer output, ByteBuffer input) throws GeneralSecurityException {
        if (nonce.length != getNonceLength()) {
            throw new GeneralSecurityException("The nonce length (in bytes) must be " + getNonceLength());
        }
        int remaining = input.remaining();
        // One extra iteration handles the tail, and each block's counter is byteStart plus the
        // loop index. For 130 bytes, fullBlocks is 2: blocks 0 and 1 XOR 64 bytes each, and block
        // 2 XORs 130 % 64 = 2 bytes. An exact multiple of 64 ends with a zero-byte XOR.
        int fullBlocks = remaining / 64;
        for (int i2 = 0; i2 < fullBlocks + 1; i2++) {
            ByteBuffer keystream = keystreamBlock(this.byteStart + i2, nonce);
            if (i2 == fullBlocks) {
                AppContextHolder.xor(output, input, keystream, remaining % 64);
            } else {
                AppContextHolder.xor(output, input, keystream, 64);
            }
        }
    }

    public abstract String readString();

    public abstract int readFixed32();

    public abstract int readRawVarint32();

    public abstract long readSFixed64();

    public abstract void setRecursionLimit(int limit) throws yn2;

    public abstract int[] chachaCore(int counter, int[] nonce);

    public abstract int getLastTag();

    public abstract boolean isAtEnd();

    public abstract int getNonceLength();

    public abstract void setCounter(int counter);

    public abstract int pushLimit(int byteLimit) throws yn2;

    public abstract boolean readBool();

    public abstract ArrayByteString readBytes();

    public abstract double readDouble();

    public abstract int readInt32();

    public abstract int readEnum();

    public abstract long readSInt64();

    public abstract float readFloat();

    public abstract int readUInt32();

    public abstract long readFixed64();

    public abstract int readSFixed32();

    public abstract long readUInt64();

    public abstract int readLength();

    public abstract long readInt64();

    public abstract String readStringRequireUtf8();
}
