/*
 * Computes SHA-3 and SHAKE outputs with a Keccak sponge held as 25 64-bit lanes. Input bytes are
 * XORed into the state at a running position, and the state is permuted whenever that position
 * reaches the rate. The first squeeze adds the padding and switches to output mode, after which
 * absorbing throws until reset.
 */
package app.core;

import java.util.Arrays;

/**
 * Keccak-f[1600] sponge (FIPS 202). {@code rate} is in bytes and {@code suffix} the domain bits
 * put before the pad10*1: rate 136 / suffix 6 is SHA3-256, 72 / 6 SHA3-512, 168 / 0x1F SHAKE128,
 * 136 / 0x1F SHAKE256. Absorb with {@link #update}/{@link #absorb}, then {@link #squeeze} as many
 * bytes as needed (repeated squeezes continue the output); {@link #reset} starts over and
 * {@link #clear} wipes the state.
 */
public final class KeccakSponge {
    /**
     * One constant per round, XORed into lane 0 as the last step of each of the 24 rounds.
     */
    private static final long[] ROUND_CONSTANTS = {
            0x0000000000000001L, 0x0000000000008082L, 0x800000000000808AL, 0x8000000080008000L,
            0x000000000000808BL, 0x0000000080000001L, 0x8000000080008081L, 0x8000000000008009L,
            0x000000000000008AL, 0x0000000000000088L, 0x0000000080008009L, 0x000000008000000AL,
            0x000000008000808BL, 0x800000000000008BL, 0x8000000000008089L, 0x8000000000008003L,
            0x8000000000008002L, 0x8000000000000080L, 0x000000000000800AL, 0x800000008000000AL,
            0x8000000080008081L, 0x8000000000008080L, 0x0000000080000001L, 0x8000000080008008L};
    private static final int[] ROTATIONS = {
            0, 1, 62, 28, 27, 36, 44, 6, 55, 20, 3, 10, 43, 25, 39, 41, 45, 15, 21, 8, 18, 2, 61, 56, 14};

    private final int rate;
    private final byte suffix;
    private final long[] state = new long[25];
    /**
     * Next byte offset within the rate block; absorb leaves it between 0 and rate - 1.
     */
    private int position;
    private boolean squeezing;

    public KeccakSponge(int rate, byte suffix) {
        this.rate = rate;
        this.suffix = suffix;
    }

    public void update(byte[] data) {
        absorb(data);
    }

    public void absorb(byte[] data) {
        if (squeezing) {
            throw new IllegalStateException("absorb after squeeze");
        }
        for (byte b : data) {
            xorByte(position, b);
            position++;
            // A full block triggers the permutation: with rate 136, the 136th byte permutes and
            // the next byte lands at offset 0 again.
            if (position == rate) {
                permute(state);
                position = 0;
            }
        }
    }

    public void squeeze(int length, byte[] out) {
        if (!squeezing) {
            // Padding goes in only once. If position is rate - 1, both XORs hit the same byte:
            // suffix 6 with 0x80 gives 0x86.
            xorByte(position, suffix);
            xorByte(rate - 1, (byte) 0x80);
            permute(state);
            position = 0;
            squeezing = true;
        }
        for (int i = 0; i < length; i++) {
            // Checked before reading, so a later squeeze that starts at a full block permutes
            // first and the output continues where the last one stopped.
            if (position == rate) {
                permute(state);
                position = 0;
            }
            // Bytes are little-endian within a lane: offset 10 reads lane 1 shifted right by 16.
            out[i] = (byte) (state[position >>> 3] >>> (8 * (position & 7)));
            position++;
        }
    }

    public void reset() {
        Arrays.fill(state, 0L);
        position = 0;
        squeezing = false;
    }

    public void clear() {
        reset();
    }

    private void xorByte(int index, byte b) {
        state[index >>> 3] ^= (b & 0xFFL) << (8 * (index & 7));
    }

    private static void permute(long[] a) {
        long[] c = new long[5];
        long[] b = new long[25];
        for (int round = 0; round < 24; round++) {
            for (int x = 0; x < 5; x++) {
                c[x] = a[x] ^ a[x + 5] ^ a[x + 10] ^ a[x + 15] ^ a[x + 20];
            }
            for (int x = 0; x < 5; x++) {
                // Theta XORs each column with its left neighbour's parity and its right
                // neighbour's parity rotated by one.
                long d = c[(x + 4) % 5] ^ Long.rotateLeft(c[(x + 1) % 5], 1);
                for (int y = 0; y < 25; y += 5) {
                    a[y + x] ^= d;
                }
            }
            for (int x = 0; x < 5; x++) {
                for (int y = 0; y < 5; y++) {
                    int from = x + 5 * y;
                    // Rho and pi in one step: lane (x, y) is rotated and moved to (y, 2x + 3y mod
                    // 5).
                    b[y + 5 * ((2 * x + 3 * y) % 5)] = Long.rotateLeft(a[from], ROTATIONS[from]);
                }
            }
            for (int y = 0; y < 25; y += 5) {
                for (int x = 0; x < 5; x++) {
                    // Chi reads from the copy in b, so lanes already updated in this row do not
                    // feed into later ones.
                    a[y + x] = b[y + x] ^ (~b[y + (x + 1) % 5] & b[y + (x + 2) % 5]);
                }
            }
            a[0] ^= ROUND_CONSTANTS[round];
        }
    }
}
