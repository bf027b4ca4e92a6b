/*
 * Base for formatters that read a number from the block's bit vector and append it as text.
 * Subclasses supply appendPart, which gets the raw value, and mapValue, whose result is then
 * written zero-padded to at least six digits.
 */
package app.core;

public abstract class ZeroPaddedFormatter extends Gs1Builder {
    public abstract void appendPart(StringBuilder builder, int i);

    public abstract int mapValue(int i);

    public ZeroPaddedFormatter(BitVector bitVector) {
        super(bitVector);
    }

    public final void appendZeroPadded(StringBuilder builder, int i, int i2) {
        int value = BlockIndex.extractNumericValue(i, i2, (BitVector) ((BlockIndex) this.block).bits);
        appendPart(builder, value);
        int mapped = mapValue(value);
        // Pad with leading zeros to six digits
        int divisor = 100000;
        // For example, mapped 42 fails the check at 100000, 10000, 1000 and 100, and passes at 10,
        // giving "000042". A mapped value of 1000000 or more gets no padding.
        for (int i4 = 0; i4 < 5; i4++) {
            if (mapped / divisor == 0) {
                builder.append('0');
            }
            divisor /= 10;
        }
        builder.append(mapped);
    }
}
