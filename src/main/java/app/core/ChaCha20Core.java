/*
 * Holds the ChaCha20 block-function parts: the quarter round, a 20-round mixing loop over the
 * 16-word state, and little-endian byte-to-word conversion. constantWords is the four-word
 * constant built from a 16-byte table when the class loads.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public abstract class ChaCha20Core {
    public static final int[] constantWords;

    /**
     * Mixes four words in place by add, xor and rotate; x >>> -n | x << n is a left rotation by n,
     * because shift counts are taken mod 32 (-16 acts as 16).
     */
    public static final void quarterRound(int a, int b, int c, int d, int[] state) {
        int t1 = state[a] + state[b];
        state[a] = t1;
        int t2 = state[d] ^ t1;
        state[d] = (t2 >>> (-16)) | (t2 << 16);
        int t3 = state[c] + state[d];
        state[c] = t3;
        int t4 = state[b] ^ t3;
        state[b] = (t4 >>> (-12)) | (t4 << 12);
        int t5 = state[a] + state[b];
        state[a] = t5;
        int t6 = state[d] ^ t5;
        state[d] = (t6 >>> (-8)) | (t6 << 8);
        int t7 = state[c] + state[d];
        state[c] = t7;
        int t8 = state[b] ^ t7;
        state[b] = (t8 >>> (-7)) | (t8 << 7);
    }

    /**
     * Despite its name, it runs ten passes of column then diagonal quarter rounds, 20 rounds in
     * all, and does not add the input back.
     */
    public static final void doubleRound(int[] state) {
        for (int i = 0; i < 10; i++) {
            quarterRound(0, 4, 8, 12, state);
            quarterRound(1, 5, 9, 13, state);
            quarterRound(2, 6, 10, 14, state);
            quarterRound(3, 7, 11, 15, state);
            quarterRound(0, 5, 10, 15, state);
            quarterRound(1, 6, 11, 12, state);
            quarterRound(2, 7, 8, 13, state);
            quarterRound(3, 4, 9, 14, state);
        }
    }

    /**
     * Each four bytes become one int; leftover bytes are dropped, so 10 bytes give 2 words.
     */
    public static final int[] toLittleEndianWords(byte[] bytes) {
        IntBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        int[] words = new int[buffer.remaining()];
        buffer.get(words);
        return words;
    }

    static {
        constantWords = toLittleEndianWords(new byte[]{101, 120, 112, 97, 110, 100, 32, 51, 50, 45, 98, 121, 116, 101, 32, 107});
    }
}
