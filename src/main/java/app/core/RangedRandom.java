/*
 * Abstract generator that turns a subclass's raw nextBits, nextInt and nextLong into uniform
 * values in the half-open range [from, until). Both range methods reject an empty range and sample
 * repeatedly when the span overflows. A power-of-two span is drawn exactly from bits; any other
 * span rejects draws from the incomplete top block to avoid modulo bias. The static block chooses
 * the shared generator by SDK level.
 */
package app.core;

public abstract class RangedRandom {

    public RangedRandom() {}

    public RangedRandom(int unused) {}

    public abstract int nextBits(int bitCount);

    public abstract int nextInt();

    public abstract long nextLong();

    public int nextIntRange(int from, int until) {
        if (until <= from) {
            String message = UiUtils.randomRangeMessage(from, until);
            MultiTypeHandler.throwIllegalArgumentObject(message);
            return 0;
        }
        int span = until - from;
        // For example, from -2,000,000,000 to 2,000,000,000 gives a span that wraps negative. A
        // span of exactly Integer.MIN_VALUE, as with from = Integer.MIN_VALUE and until 0, is let
        // through, because it reads as the power of two 2^31.
        if (span <= 0 && span != Integer.MIN_VALUE) {
            // The range does not fit in an int: sample until a value falls inside it.
            int sample;
            do {
                sample = nextInt();
            } while (from > sample || sample >= until);
            return sample;
        }
        int result;
        // Span 8 has 28 leading zeros, so nextBits(3) yields 0 to 7 with no rejection needed.
        if ((-span & span) == span) {
            result = nextBits(31 - Integer.numberOfLeadingZeros(span));
        } else {
            int bits;
            // For span 10, bits is a non-negative 31-bit value and result is bits % 10. When bits
            // falls in the last partial block of ten, span - 1 + (bits - result) overflows
            // negative and the draw is repeated.
            do {
                bits = nextInt() >>> 1;
                result = bits % span;
            } while (span - 1 + (bits - result) < 0);
        }
        return from + result;
    }

    public long nextLongRange(long from, long until) {
        if (until <= from) {
            String message = UiUtils.randomRangeMessage(from, until);
            MultiTypeHandler.throwIllegalArgumentObject(message);
            return 0L;
        }
        long span = until - from;
        if (span <= 0L) {
            // The range does not fit in a long: sample until a value falls inside it.
            long sample;
            do {
                sample = nextLong();
            } while (from > sample || sample >= until);
            return sample;
        }
        long result;
        // Spans below 2^32 need one nextBits call, and exactly 2^32 takes the 32 bits of nextInt.
        // Larger spans combine high bits from nextBits with 32 low bits; span 2^34, for instance,
        // uses nextBits(2) shifted up by 32 plus a full nextInt.
        if ((-span & span) == span) {
            int lowBits = (int) span;
            int highBits = (int) (span >>> 32);
            if (lowBits != 0) {
                result = nextBits(31 - Integer.numberOfLeadingZeros(lowBits)) & 4294967295L;
            } else if (highBits != 1) {
                result = ((long) nextBits(31 - Integer.numberOfLeadingZeros(highBits)) << 32) + (nextInt() & 4294967295L);
            } else {
                result = nextInt() & 4294967295L;
            }
        } else {
            long bits;
            do {
                bits = nextLong() >>> 1;
                result = bits % span;
            } while (span - 1L + (bits - result) < 0L);
        }
        return from + result;
    }

    public static final RandomSourceBase sharedRng;
    public static final SerializableRandom fallbackRng;
    static {
        fallbackRng = new SerializableRandom();
        Integer sdkInt = android.os.Build.VERSION.SDK_INT;
        // SDK levels below 34 get RandomSource, and newer levels get ThreadLocalRandomSource.
        sharedRng = (sdkInt != null && sdkInt < 34) ? new RandomSource() : new ThreadLocalRandomSource();
    }
}
