/*
 * Hex codec over a 16-symbol alphabet. A 512-char lookup table, built once, turns each byte into
 * two characters. Decoding maps each character pair back to one byte through the alphabet.
 */
package app.core;

import java.io.IOException;

public final class HexEncoder extends BaseCodec {
    // first 256 entries hold the high nibble's char, the next 256 the low nibble's
    public final char[] hexChars;

    public HexEncoder(Alphabet alphabet) {
        super(alphabet, null);
        this.hexChars = new char[512];
        char[] cArr = alphabet.symbols;
        int length = cArr.length;
        int i = 0;
        // The constructor rejects any alphabet whose length is not 16.
        AppUtils6.checkArgument(length == 16);
        while (i < 256) {
            char[] cArr2 = this.hexChars;
            // Example: i = 171 stores symbols[10] at index 171 and symbols[11] at index 427.
            cArr2[i] = cArr[i >>> 4];
            cArr2[i | 256] = cArr[i & 15];
            i++;
        }
    }

    @Override // app.core.BaseCodec
    public final int decode(byte[] bArr, CharSequence charSequence) throws FileFormatException {
        // Odd lengths are rejected, and an empty input decodes to 0 bytes. bArr must hold at least
        // half the input length, and the return value is the number of bytes written.
        if (charSequence.length() % 2 == 1) {
            throw new FileFormatException("Invalid input length " + charSequence.length());
        }
        int length = charSequence.length() - 1;
        int i = 0;
        int i2 = 0;
        while (i < length) {
            char cCharAt = charSequence.charAt(i);
            Alphabet alphabet = this.alphabet;
            bArr[i2] = (byte) ((alphabet.decodeChar(cCharAt) << 4) | alphabet.decodeChar(charSequence.charAt(i + 1)));
            i += 2;
            i2++;
        }
        return i2;
    }

    @Override // app.core.BaseCodec
    public final void encode(StringBuilder sb, byte[] bArr, int i) throws IOException {
        // i must lie between 0 and the array length, or the check throws before anything is
        // appended.
        AppUtils6.checkPositionIndexes(0, i, bArr.length);
        for (int i2 = 0; i2 < i; i2++) {
            // Masking turns the signed byte into 0..255, so -1 becomes 255, a valid table index.
            int i3 = bArr[i2] & 255;
            char[] cArr = this.hexChars;
            sb.append(cArr[i3]);
            sb.append(cArr[i3 | 256]);
        }
    }
}
