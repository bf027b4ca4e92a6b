/*
 * Produces 64-byte keystream blocks from a counter and nonce and XORs them over a source buffer
 * into a destination. keystreamBlock gets the state from the subclass's computeBlock, adds a
 * shuffled copy to it and writes the result little-endian. process checks the nonce size, then
 * calls keystreamBlock once per 64-byte chunk, starting at the counter field. Static zigzag
 * decoders and a StreamDecoder factory sit beside the many abstract accessors that subclasses
 * supply.
 */
package app.ui;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;

public abstract class ChaCha20Cipher {
    public int counter;
    public Object key;

    public ChaCha20Cipher() {
    }

    public abstract String getAlgorithm();

    public abstract int getBlockSize();

    public abstract int getCounterSize();

    public abstract long getPosition();

    public abstract void seek(int counter) throws DecodeException;

    public abstract int[] computeBlock(int counter, int[] nonce);

    public abstract int getFlags();

    public abstract boolean isComplete();

    public abstract int getNonceSize();

    public abstract void setLimit(int limit);

    public abstract int readHeader(int limit) throws DecodeException;

    public abstract boolean hasMore();

    public abstract KeyStream getStreamState();

    public abstract double getRatio();

    public abstract int getOffset();

    public abstract int getLength();

    public abstract long getLongValue();

    public abstract float getScale();

    public abstract int getCount();

    public abstract long getTimestamp();

    public abstract int getIndex();

    public abstract long getDeadline();

    public abstract int getMaxSize();

    public abstract long getStart();

    public abstract String getLabel();

    /**
     * Zigzag decoding maps even inputs to non-negative values and odd inputs to negative ones: 4
     * gives 2, and 3 gives -2.
     */
    public static int zigZagDecode32(int i) {
        return -(i & 1) ^ (i >>> 1);
    }

    public static long zigZagDecode64(long j) {
        return -(j & 1) ^ (j >>> 1);
    }

    /**
     * Reads the header over len bytes before returning, and turns a DecodeException into an
     * unchecked IllegalArgumentException.
     */
    public static StreamDecoder newStreamDecoder(byte[] data, int off, int len, boolean limit) {
        StreamDecoder decoder = new StreamDecoder(data, off, len, limit);
        try {
            decoder.readHeader(len);
            return decoder;
        } catch (DecodeException protocolException) {
            throw new IllegalArgumentException(protocolException);
        }
    }

    public ByteBuffer keystreamBlock(int counter, byte[] nonce) {
        int[] block = IntArrayUtil.toIntArray(nonce);

        int[] block2 = computeBlock(counter, block);

        int[] iArr2 = (int[]) block2.clone();
        IntArrayUtil.shuffleState(iArr2);

        // add the initial state to the shuffled copy
        for (int i = 0; i < block2.length; i++) {
            block2[i] = block2[i] + iArr2[i];
        }

        // Only the first 16 ints go into the 64-byte buffer, so computeBlock must return at least
        // 16 words.
        ByteBuffer buffer = ByteBuffer.allocate(64);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.asIntBuffer().put(block2, 0, 16);

        return buffer;
    }

    public void process(byte[] bArr, ByteBuffer dst, ByteBuffer src) throws GeneralSecurityException {
        if (bArr.length != getNonceSize()) {
            throw new GeneralSecurityException("The nonce length (in bytes) must be " + getNonceSize());
        }

        int remaining = src.remaining();
        // For 130 bytes this gives two full blocks plus a third pass that XORs 130 % 64 = 2 bytes.
        // An exact multiple such as 128 still runs a third pass with 0 bytes. The counter field is
        // read here but not advanced.
        int i2 = remaining / 64;
        int i3 = i2 + 1;

        // one 64-byte keystream block per chunk; the last chunk takes the remainder
        for (int j = 0; j < i3; j++) {
            ByteBuffer block = keystreamBlock(this.counter + j, bArr);

            if (j < i2) {
                AppContext.xor(dst, src, block, 64);
            } else {
                AppContext.xor(dst, src, block, remaining % 64);
            }
        }
    }
}
