package app.core;

/**
 * Lookup tables of Base642 (the standard Base64 alphabet, as android.util.Base64 has them).
 */
public final class Base64Tables {
    /** The 64 digits of the alphabet, as ASCII bytes: A-Z, a-z, 0-9, '+', '/'. */
    public static final byte[] encodeTable;

    /**
     * Byte value to digit value: 0 to 63 for the alphabet, -2 for the padding '=', -1 for every
     * other byte (skipped while decoding).
     */
    public static final int[] decodeTable;

    static {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        encodeTable = new byte[64];
        decodeTable = new int[256];
        java.util.Arrays.fill(decodeTable, -1);
        for (int i = 0; i < 64; i++) {
            char c = alphabet.charAt(i);
            encodeTable[i] = (byte) c;
            decodeTable[c] = i;
        }
        decodeTable['='] = -2;
    }

    private Base64Tables() {
    }
}
