package app.core;

import java.util.Arrays;

/**
 * Index by character code below 128 only. Upper- and lower-case letters share one value.
 */
public abstract class HexDecodeTable {
    // Digit value (0-35) of each ASCII digit or letter, -1 for any other character
    public static final byte[] hexValues;

    static {
        byte[] bArr = new byte[128];
        Arrays.fill(bArr, (byte) -1);
        for (int i = 0; i < 10; i++) {
            bArr[i + 48] = (byte) i;
        }
        for (int i2 = 0; i2 < 26; i2++) {
            byte b = (byte) (i2 + 10);
            bArr[i2 + 65] = b;
            bArr[i2 + 97] = b;
        }
        hexValues = bArr;
    }
}
