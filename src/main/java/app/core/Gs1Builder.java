/*
 * Builds a GS1 "(01)" element from bit-packed data: a fixed '9', twelve digits read as four 10-bit
 * groups, and a mod-10 check digit over those thirteen digits.
 */
package app.core;

public abstract class Gs1Builder extends Gs1Base {
    public Gs1Builder(BitVector bitVector) {
        super(bitVector);
    }

    public final void appendGs1Prefix(StringBuilder sb, int i) {
        sb.append("(01)");
        int length = sb.length();
        sb.append('9');
        appendGtinCheckDigit(sb, i, length);
    }

    public final void appendGtinCheckDigit(StringBuilder sb, int i, int i2) {
        for (int i3 = 0; i3 < 4; i3++) {
            int value = BlockIndex.readBits(i3 * 10 + i, 10, (BitVector) ((BlockIndex) this.decoder).bits);
            // Each group is left-padded with zeros to three digits, so 7 becomes 007 and 42
            // becomes 042.
            if (value / 100 == 0) {
                sb.append('0');
            }
            if (value / 10 == 0) {
                sb.append('0');
            }
            sb.append(value);
        }
        // Check digit over the 13 digits starting at i2, every other digit weighted by 3
        int i4 = i2 + 12;
        int sum = 0;
        for (int i5 = i2; i5 <= i4; i5++) {
            int digit = sb.charAt(i5) - '0';
            if (((i5 - i2) & 1) == 0) {
                digit *= 3;
            }
            sum += digit;
        }
        // Example: a weighted sum of 57 gives check digit 3; a sum of 60 gives 10, which maps to
        // 0.
        int i6 = 10 - (sum % 10);
        if (i6 == 10) {
            i6 = 0;
        }
        sb.append(i6);
    }
}
