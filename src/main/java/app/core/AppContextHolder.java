package app.core;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import java.nio.ByteBuffer;

/**
 * Process-wide holder of the application context (set by the Application at start), with the
 * small view, byte and system-service helpers that callers reach through this name.
 */
public final class AppContextHolder {
    /** The application context; set once by the Application's onCreate. */
    public static volatile Context context;
    /** Same application context, under the name some callers read. */
    public static volatile Context appContext;

    /** Marker for a closed segment/slot (kotlinx's CLOSED symbol). */
    public static final Object CLOSED = new Object() {
        @Override
        public String toString() {
            return "CLOSED";
        }
    };
    /** Marker for an empty slot. */
    public static final Object EMPTY = new Object() {
        @Override
        public String toString() {
            return "EMPTY";
        }
    };

    private AppContextHolder() {
    }

    /** The application context, or null before the Application started. */
    public static Context get() {
        Context app = appContext;
        return app != null ? app : context;
    }

    /** view.visibility = GONE. */
    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    /** view.visibility = VISIBLE. */
    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** view.visibility = GONE. */
    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /** view.visibility = VISIBLE. */
    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** Density-independent pixels to pixels, rounded. */
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Colour of the system bars in a themed (non-default) look: the palette's background. */
    public static int resolveBarColor(Context context, boolean night) {
        ThemePalette palette = AppUtils3.getAppTheme(context);
        return night ? palette.textColor : palette.surfaceColor;
    }

    /** Primary colour of the current look: the chosen accent colour, else the palette's. */
    public static int resolvePrimaryColor(Context context, boolean dark) {
        int accent = AppUtils3.getAccentColor(context);
        return accent != 0 ? accent : AppUtils3.getAppTheme(context).primaryColor;
    }

    /** Secondary colour of the current look: the palette's accent colour. */
    public static int resolveSecondaryColor(Context context, boolean dark) {
        return AppUtils3.getAppTheme(context).accentColor;
    }

    /** The AudioManager system service. */
    public static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Bytes.concat (Tink/Guava): all arrays one after another. */
    public static byte[] concat(byte[]... chunks) {
        return com.google.common.primitives.Bytes.concat(chunks);
    }

    /** Bytes.concat (Tink/Guava): all arrays one after another. */
    public static byte[] concatBytes(byte[]... chunks) {
        return com.google.common.primitives.Bytes.concat(chunks);
    }

    /** Tink's Bytes.xor: writes len bytes of x XOR y into output. */
    public static void xor(ByteBuffer output, ByteBuffer x, ByteBuffer y, int len) {
        com.google.crypto.tink.subtle.Bytes.xor(output, x, y, len);
    }

    // ---- ML-KEM (FIPS 203) polynomial arithmetic over Z_q[X]/(X^256+1), q = 3329, as in the
    // reference implementation: coefficients are shorts, NTT in place with Montgomery factors.

    private static final int Q = 3329;
    /** q^-1 mod 2^16, as a signed 16-bit value. */
    private static final int QINV = -3327;
    /** Powers of zeta = 17 in bit-reversed order, in Montgomery form, centred around 0. */
    private static final short[] ZETAS = new short[128];

    static {
        for (int i = 0; i < 128; i++) {
            int exponent = Integer.reverse(i) >>> 25;
            long power = 1;
            for (int e = 0; e < exponent; e++) {
                power = power * 17 % Q;
            }
            int zeta = (int) ((power << 16) % Q);
            if (zeta > Q / 2) {
                zeta -= Q;
            }
            ZETAS[i] = (short) zeta;
        }
    }

    /** Montgomery reduction: a * 2^-16 mod q, for |a| < q * 2^15. */
    public static short montgomeryReduce(int a) {
        short t = (short) (a * QINV);
        return (short) ((a - t * Q) >> 16);
    }

    private static short barrettReduce(short a) {
        int v = ((1 << 26) + Q / 2) / Q;
        int t = (v * a + (1 << 25)) >> 26;
        return (short) (a - t * Q);
    }

    private static short fqmul(short a, short b) {
        return montgomeryReduce(a * b);
    }

    /** Forward NTT in place (output in bit-reversed order, coefficients Barrett-reduced). */
    public static void toNtt(short[] r) {
        int k = 1;
        for (int len = 128; len >= 2; len >>= 1) {
            for (int start = 0; start < 256; start = start + 2 * len) {
                short zeta = ZETAS[k++];
                for (int j = start; j < start + len; j++) {
                    short t = fqmul(zeta, r[j + len]);
                    r[j + len] = (short) (r[j] - t);
                    r[j] = (short) (r[j] + t);
                }
            }
        }
        for (int i = 0; i < 256; i++) {
            r[i] = barrettReduce(r[i]);
        }
    }

    /** Inverse NTT in place, multiplying by the Montgomery factor 2^16. */
    public static void fromNtt(short[] r) {
        final short f = 1441; // mont^2 / 128
        int k = 127;
        for (int len = 2; len <= 128; len <<= 1) {
            for (int start = 0; start < 256; start = start + 2 * len) {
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

    /** Product of two NTT-domain polynomials (times 2^-16), written to r. */
    public static void basemulNtt(short[] r, short[] a, short[] b) {
        for (int i = 0; i < 64; i++) {
            short zeta = ZETAS[64 + i];
            basemul(r, a, b, 4 * i, zeta);
            basemul(r, a, b, 4 * i + 2, (short) -zeta);
        }
    }

    private static void basemul(short[] r, short[] a, short[] b, int o, short zeta) {
        short r0 = fqmul(a[o + 1], b[o + 1]);
        r0 = fqmul(r0, zeta);
        r0 = (short) (r0 + fqmul(a[o], b[o]));
        short r1 = fqmul(a[o], b[o + 1]);
        r1 = (short) (r1 + fqmul(a[o + 1], b[o]));
        r[o] = r0;
        r[o + 1] = r1;
    }

    /** r = a + b, coefficient-wise, without reduction. */
    public static void addPoly(short[] r, short[] a, short[] b) {
        for (int i = 0; i < 256; i++) {
            r[i] = (short) (a[i] + b[i]);
        }
    }

    /** r = a - b, coefficient-wise, without reduction. */
    public static void subPoly(short[] r, short[] a, short[] b) {
        for (int i = 0; i < 256; i++) {
            r[i] = (short) (a[i] - b[i]);
        }
    }

    /** Brings every coefficient to its canonical value in 0..q-1. */
    public static void normalizePoly(short[] r) {
        for (int i = 0; i < 256; i++) {
            r[i] = (short) canonical(r[i]);
        }
    }

    private static int canonical(int a) {
        int v = a % Q;
        return v < 0 ? v + Q : v;
    }

    /** SamplePolyCBD_2 (FIPS 203, Algorithm 8) from 128 pseudo-random bytes. */
    public static short[] bytesToPoly(byte[] bytes) {
        short[] r = new short[256];
        for (int i = 0; i < 32; i++) {
            int t = (bytes[4 * i] & 0xFF) | (bytes[4 * i + 1] & 0xFF) << 8 | (bytes[4 * i + 2] & 0xFF) << 16
                    | (bytes[4 * i + 3] & 0xFF) << 24;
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

    /** SampleNTT (FIPS 203, Algorithm 7): rejection sampling from the XOF, in NTT domain. */
    public static short[] sampleNttFromXof(KeccakSponge xof) {
        short[] a = new short[256];
        byte[] c = new byte[3];
        int j = 0;
        while (j < 256) {
            xof.squeeze(3, c);
            int d1 = (c[0] & 0xFF) | ((c[1] & 0x0F) << 8);
            int d2 = ((c[1] & 0xFF) >>> 4) | ((c[2] & 0xFF) << 4);
            if (d1 < Q) {
                a[j++] = (short) d1;
            }
            if (d2 < Q && j < 256) {
                a[j++] = (short) d2;
            }
        }
        return a;
    }

    /** ByteEncode_d (FIPS 203, Algorithm 5) of 256 integers of d bits each. */
    public static byte[] encodeInts12(int d, int[] values) {
        byte[] out = new byte[32 * d];
        int bit = 0;
        for (int i = 0; i < 256; i++) {
            int a = values[i];
            for (int j = 0; j < d; j++) {
                out[bit >>> 3] |= (byte) (((a >>> j) & 1) << (bit & 7));
                bit++;
            }
        }
        return out;
    }

    /** ByteDecode_d (FIPS 203, Algorithm 6) without reduction: 256 integers of d bits each. */
    public static int[] decodeInts12(int d, byte[] bytes) {
        int[] values = new int[256];
        int bit = 0;
        for (int i = 0; i < 256; i++) {
            int a = 0;
            for (int j = 0; j < d; j++) {
                a |= ((bytes[bit >>> 3] >>> (bit & 7)) & 1) << j;
                bit++;
            }
            values[i] = a;
        }
        return values;
    }

    /** ByteEncode_12 of a polynomial (coefficients taken mod q first): 384 bytes. */
    public static byte[] polyToBytes384(short[] poly) {
        int[] values = new int[256];
        for (int i = 0; i < 256; i++) {
            values[i] = canonical(poly[i]);
        }
        return encodeInts12(12, values);
    }

    /** ByteDecode_12 of 384 bytes into a polynomial, each coefficient reduced mod q. */
    public static short[] decodePoly12(byte[] bytes) {
        int[] values = decodeInts12(12, bytes);
        short[] r = new short[256];
        for (int i = 0; i < 256; i++) {
            r[i] = (short) (values[i] % Q);
        }
        return r;
    }

    /** ByteEncode_d(Compress_d(poly)) (FIPS 203, 4.2.1): 32 * d bytes. */
    public static byte[] compressPoly(int d, short[] poly) {
        int[] values = new int[256];
        for (int i = 0; i < 256; i++) {
            long x = canonical(poly[i]);
            values[i] = (int) ((((x << d) + Q / 2) / Q) & ((1 << d) - 1));
        }
        return encodeInts12(d, values);
    }

    /** Decompress_d(ByteDecode_d(bytes)) (FIPS 203, 4.2.1). */
    public static short[] decompressPoly(int d, byte[] bytes) {
        int[] values = decodeInts12(d, bytes);
        short[] r = new short[256];
        for (int i = 0; i < 256; i++) {
            r[i] = (short) ((values[i] * Q + (1 << (d - 1))) >>> d);
        }
        return r;
    }

    /** Overwrites every polynomial of the given vectors with zeros. */
    public static void clearPolys(short[][]... vectors) {
        for (short[][] vector : vectors) {
            if (vector == null) {
                continue;
            }
            for (short[] poly : vector) {
                if (poly != null) {
                    java.util.Arrays.fill(poly, (short) 0);
                }
            }
        }
    }
}
