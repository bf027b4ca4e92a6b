package app.core;

import java.util.Arrays;

/**
 * Polynomial arithmetic of ML-KEM (FIPS 203, as in the Kyber reference code): coefficients mod
 * q = 3329 in int16, Montgomery and Barrett reduction, the number-theoretic transform and its
 * inverse, base multiplication in the NTT domain, sampling (SampleNTT, CBD with eta = 2),
 * compression and byte encoding. Polynomials are short[256].
 */
public final class PolyMath {
    public static final int Q = 3329;
    /** q^-1 mod 2^16, as a signed 16-bit value. */
    private static final int QINV = -3327;
    /** Powers of the root of unity 17 in Montgomery form, in bit-reversed order. */
    private static final short[] ZETAS = buildZetas();

    private PolyMath() {
    }

    private static short[] buildZetas() {
        short[] zetas = new short[128];
        int mont = (1 << 16) % Q;
        for (int i = 0; i < 128; i++) {
            int br = Integer.reverse(i) >>> 25;
            long v = mont;
            long p = 1;
            long base = 17;
            int e = br;
            while (e > 0) {
                if ((e & 1) != 0) p = (p * base) % Q;
                base = (base * base) % Q;
                e >>= 1;
            }
            v = (v * p) % Q;
            if (v > Q / 2) v -= Q;
            zetas[i] = (short) v;
        }
        return zetas;
    }

    /** a * 2^-16 mod q, for |a| < q * 2^15; the result lies in (-q, q). */
    public static short montgomeryReduce(int a) {
        short t = (short) ((short) a * QINV);
        return (short) ((a - t * Q) >> 16);
    }

    /** The representative of a mod q centred around zero. */
    public static short barrettReduce(short a) {
        int t = (20159 * a + (1 << 25)) >> 26;
        return (short) (a - t * Q);
    }

    private static short fqmul(short a, short b) {
        return montgomeryReduce(a * b);
    }

    /** Barrett-reduces every coefficient. */
    public static void reduce(short[] r) {
        for (int i = 0; i < 256; i++) {
            r[i] = barrettReduce(r[i]);
        }
    }

    /** Forward NTT in place (output in bit-reversed order), then reduced. */
    public static void ntt(short[] r) {
        int k = 1;
        for (int len = 128; len >= 2; len >>= 1) {
            for (int start = 0; start < 256; start += 2 * len) {
                short zeta = ZETAS[k++];
                for (int j = start; j < start + len; j++) {
                    short t = fqmul(zeta, r[j + len]);
                    r[j + len] = (short) (r[j] - t);
                    r[j] = (short) (r[j] + t);
                }
            }
        }
        reduce(r);
    }

    /** Inverse NTT in place, multiplying by the Montgomery factor 2^16 (invntt_tomont). */
    public static void invNtt(short[] r) {
        final short f = 1441; // mont^2 / 128
        int k = 127;
        for (int len = 2; len <= 128; len <<= 1) {
            for (int start = 0; start < 256; start += 2 * len) {
                short zeta = ZETAS[k--];
                for (int j = start; j < start + len; j++) {
                    short t = r[j];
                    r[j] = barrettReduce((short) (t + r[j + len]));
                    r[j + len] = (short) (r[j + len] - t);
                    r[j + len] = fqmul(zeta, r[j + len]);
                }
            }
        }
        for (int j = 0; j < 256; j++) {
            r[j] = fqmul(r[j], f);
        }
    }

    private static void basemul(short[] r, int o, short[] a, short[] b, short zeta) {
        short r0 = fqmul(a[o + 1], b[o + 1]);
        r0 = fqmul(r0, zeta);
        r0 = (short) (r0 + fqmul(a[o], b[o]));
        short r1 = fqmul(a[o], b[o + 1]);
        r1 = (short) (r1 + fqmul(a[o + 1], b[o]));
        r[o] = r0;
        r[o + 1] = r1;
    }

    /** r = a * b in the NTT domain, with the factor 2^-16 of Montgomery multiplication. */
    public static void multiplyNtt(short[] r, short[] a, short[] b) {
        for (int i = 0; i < 64; i++) {
            basemul(r, 4 * i, a, b, ZETAS[64 + i]);
            basemul(r, 4 * i + 2, a, b, (short) -ZETAS[64 + i]);
        }
    }

    public static void add(short[] r, short[] a, short[] b) {
        for (int i = 0; i < 256; i++) {
            r[i] = (short) (a[i] + b[i]);
        }
    }

    /** r = a - b. */
    public static void subtract(short[] r, short[] a, short[] b) {
        for (int i = 0; i < 256; i++) {
            r[i] = (short) (a[i] - b[i]);
        }
    }

    /** SampleNTT: rejection sampling of 12-bit values below q from the SHAKE128 stream. */
    public static short[] sampleNtt(KeccakSponge xof) {
        short[] r = new short[256];
        byte[] buf = new byte[168];
        int ctr = 0;
        while (ctr < 256) {
            xof.squeeze(168, buf);
            for (int pos = 0; pos + 3 <= 168 && ctr < 256; pos += 3) {
                int b0 = buf[pos] & 0xFF;
                int b1 = buf[pos + 1] & 0xFF;
                int b2 = buf[pos + 2] & 0xFF;
                int d1 = b0 | ((b1 & 0x0F) << 8);
                int d2 = (b1 >> 4) | (b2 << 4);
                if (d1 < Q) {
                    r[ctr++] = (short) d1;
                }
                if (d2 < Q && ctr < 256) {
                    r[ctr++] = (short) d2;
                }
            }
        }
        Arrays.fill(buf, (byte) 0);
        return r;
    }

    /** The centred binomial distribution with eta = 2 from 128 PRF bytes. */
    public static short[] sampleCbd(byte[] prf) {
        short[] r = new short[256];
        for (int i = 0; i < 32; i++) {
            int t = (prf[4 * i] & 0xFF) | ((prf[4 * i + 1] & 0xFF) << 8) | ((prf[4 * i + 2] & 0xFF) << 16)
                    | ((prf[4 * i + 3] & 0xFF) << 24);
            int d = t & 0x55555555;
            d += (t >>> 1) & 0x55555555;
            for (int j = 0; j < 8; j++) {
                int a = (d >>> (4 * j)) & 0x3;
                int b = (d >>> (4 * j + 2)) & 0x3;
                r[8 * i + j] = (short) (a - b);
            }
        }
        return r;
    }

    /** ByteEncode_d: the low d bits of each of the 256 values, packed little-endian. */
    public static byte[] encodeBits(int d, int[] values) {
        byte[] out = new byte[32 * d];
        int bitPos = 0;
        for (int i = 0; i < 256; i++) {
            int v = values[i];
            for (int b = 0; b < d; b++, bitPos++) {
                if (((v >>> b) & 1) != 0) {
                    out[bitPos >>> 3] |= (byte) (1 << (bitPos & 7));
                }
            }
        }
        return out;
    }

    /** ByteDecode_d without reduction: 256 values of d bits, little-endian. */
    public static int[] decodeBits(int d, byte[] in) {
        int[] out = new int[256];
        int bitPos = 0;
        for (int i = 0; i < 256; i++) {
            int v = 0;
            for (int b = 0; b < d; b++, bitPos++) {
                v |= ((in[bitPos >>> 3] >>> (bitPos & 7)) & 1) << b;
            }
            out[i] = v;
        }
        return out;
    }

    private static int canonical(short a) {
        return a + ((a >> 15) & Q);
    }

    /** The 384-byte encoding of a reduced polynomial (negative coefficients are lifted by q). */
    public static byte[] encode12(short[] a) {
        int[] v = new int[256];
        for (int i = 0; i < 256; i++) {
            v[i] = canonical(a[i]);
        }
        return encodeBits(12, v);
    }

    public static short[] decode12(byte[] in) {
        int[] v = decodeBits(12, in);
        short[] r = new short[256];
        for (int i = 0; i < 256; i++) {
            r[i] = (short) (v[i] & 0xFFF);
        }
        return r;
    }

    /** Compress_d then ByteEncode_d (d = 1 gives the 32-byte message). */
    public static byte[] compressEncode(int d, short[] a) {
        int[] v = new int[256];
        int mask = (1 << d) - 1;
        for (int i = 0; i < 256; i++) {
            int x = canonical(a[i]);
            v[i] = (((x << d) + Q / 2) / Q) & mask;
        }
        return encodeBits(d, v);
    }

    /** ByteDecode_d then Decompress_d. */
    public static short[] decodeDecompress(int d, byte[] in) {
        int[] v = decodeBits(d, in);
        short[] r = new short[256];
        for (int i = 0; i < 256; i++) {
            r[i] = (short) ((v[i] * Q + (1 << (d - 1))) >> d);
        }
        return r;
    }

    /** Zeroes every polynomial of every group; null entries are skipped. */
    public static void wipeAll(short[][]... groups) {
        for (short[][] group : groups) {
            if (group == null) continue;
            for (short[] poly : group) {
                if (poly != null) {
                    Arrays.fill(poly, (short) 0);
                }
            }
        }
    }
}
