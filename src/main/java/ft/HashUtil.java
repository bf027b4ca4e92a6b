package ft;

import app.core.KeccakSponge;

/**
 * The ML-KEM hash functions of FIPS 203: H = SHA3-256 and G = SHA3-512, each over the
 * concatenation of its inputs.
 */
public final class HashUtil {
    private HashUtil() {
    }

    private static byte[] sha3(int rate, int outLength, byte[]... parts) {
        KeccakSponge sponge = new KeccakSponge(rate, (byte) 0x06);
        try {
            for (byte[] part : parts) {
                sponge.absorb(part);
            }
            byte[] out = new byte[outLength];
            sponge.squeeze(outLength, out);
            return out;
        } finally {
            sponge.reset();
        }
    }

    /** H: SHA3-256 of the concatenated parts. */
    public static byte[] hashH(byte[][] parts) {
        return sha3(136, 32, parts);
    }

    /** H: SHA3-256 of the concatenated parts. */
    public static byte[] hashBytes32(byte[][] parts) {
        return sha3(136, 32, parts);
    }

    /** G: SHA3-512 of the concatenated parts. */
    public static byte[] hashG(byte[]... parts) {
        return sha3(72, 64, parts);
    }

    /** G: SHA3-512 of the concatenated parts. */
    public static byte[] hashBytes64(byte[]... parts) {
        return sha3(72, 64, parts);
    }
}
