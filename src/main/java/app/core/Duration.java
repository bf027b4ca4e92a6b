/*
 * Packs a time span into one long: the lowest bit picks the unit, 0 for nanoseconds and 1 for
 * milliseconds, and the rest, read by shifting right by one, holds the signed count. Two reserved
 * values stand for positive and negative infinity. plus and sum add packed values and pick the
 * result unit through LiveUtils, compareRaw orders them, and formatRaw renders text such as 1h 30m
 * using convertTo, nanosecondsPart and appendFractional. Instances only wrap a raw value for
 * Comparable, equals and toString.
 */
package app.core;

import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;
import kotlin.ranges.RangesKt;

public final class Duration implements Comparable {

    /**
     * Raw 11 decodes to 11 >> 1 = 5 with unit bit 1, meaning 5 ms.
     */
    public final long rawValue;

    /**
     * Infinite operands dominate: an infinite left wins, and otherwise an infinite right wins.
     */
    public static long plus(long left, long right) {
        if (isInfinite(left)) {
            if (isInfinite(right) && (right ^ left) < 0L) {
                Errors.fail("Summing infinite durations of different signs yields an undefined result.");
                // Opposite infinities call Errors.fail; if that returns, the result becomes 0.
                left = 0L;
            }
            return left;
        }
        if (isInfinite(right)) {
            return right;
        }
        // Equal unit bits let the two counts be added directly; each count fits in 63 bits, so
        // their sum fits in a long.
        int unitBit = (int) left & 1;
        if (unitBit == ((int) right & 1)) {
            long total = (left >> 1) + (right >> 1);
            if (unitBit == 0) {
                // Nanosecond sums outside roughly ±4.6e18 switch to the millisecond unit; the
                // division truncates toward zero and drops the sub-millisecond rest.
                if (-4611686018426999999L <= total && total < 4611686018427000000L) {
                    return LiveUtils.encodeNanos(total);
                }
                return LiveUtils.millisToDuration(total / 1000000L);
            }
            return LiveUtils.millisToDurationNormalized(total);
        }
        // Mixed units: sum always takes the millisecond count first, so the operands are swapped
        // when left holds nanoseconds.
        if (unitBit == 1) {
            return sum(left >> 1, right >> 1);
        }
        return sum(right >> 1, left >> 1);
    }

    /**
     * Adds a value in milliseconds and a value in nanoseconds.
     */
    public static final long sum(long thisMillis, long otherNanos) {
        // Splits the nanoseconds into whole milliseconds plus a remainder: thisMillis 5 and
        // otherNanos 2_500_000 give otherMillis 2, msResult 7 and, while in range, 7_000_000 +
        // 500_000 = 7_500_000 ns.
        long otherMillis = otherNanos / 1000000L;
        long msResult = thisMillis + otherMillis;
        if (-4611686018426L <= msResult && msResult < 4611686018427L) {
            return LiveUtils.encodeNanos(msResult * 1000000L + (otherNanos - otherMillis * 1000000L));
        }
        // Beyond about ±4.6e12 ms the remainder is dropped and the millisecond result is clamped
        // to ±4611686018427387903, the same bounds used for the infinities.
        return LiveUtils.millisToDuration(RangesKt.coerceIn(msResult, -4611686018427387903L, 4611686018427387903L));
    }

    /**
     * Appends whole and, when fractional is non-zero, a point and the fraction left-padded to
     * fractionalSize digits with trailing zeros trimmed; whole 1, fractional 500000000, size 9
     * gives 1.5.
     */
    public static final void appendFractional(StringBuilder repr, int whole, int fractional, int fractionalSize, String units, boolean isoZeroes) {
        repr.append(whole);
        if (fractional != 0) {
            repr.append('.');
            String fracString = kotlin.text.StringsKt.padStart(String.valueOf(fractional), fractionalSize, '0');
            int lastNonZero = -1;
            for (int i = fracString.length() - 1; i >= 0; i--) {
                if (fracString.charAt(i) != '0') {
                    lastNonZero = i;
                    break;
                }
            }
            //  remove trailing zeroes
            if (isoZeroes || (lastNonZero + 1) >= 3) {
                // With three or more significant digits, or with isoZeroes set, the kept length
                // rounds up to a multiple of three: 123400000 keeps 4 digits, rounded to 6, giving
                // .123400.
                repr.append(fracString, 0, ((((lastNonZero + 1) + 2) / 3) * 3));
            } else {
                repr.append(fracString, 0, lastNonZero + 1);
            }
        }
        repr.append(units);
    }

    @Override
    public String toString() {
        return formatRaw(this.rawValue);
    }

    /**
     * Casts without checking; comparing with a non-Duration throws ClassCastException.
     */
    @Override
    public int compareTo(Object other) {
        long otherRaw = ((Duration) other).rawValue;
        return compareRaw(this.rawValue, otherRaw);
    }

    /**
     * Equality is on the raw bits, so two equal spans only match when they carry the same unit
     * bit.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof Duration) {
            long otherRaw = ((Duration) other).rawValue;
            if (this.rawValue == otherRaw) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(rawValue);
    }

    public Duration(long rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * Same sign but different unit bits: the millisecond-unit value ranks larger in magnitude, so
     * among positives it compares greater and among negatives smaller; all other pairs compare as
     * plain longs.
     */
    public static int compareRaw(long left, long right) {
        long diff = left ^ right;
        if (diff >= 0L && ((int) diff & 1) != 0) {
            int lowDiff = (((int) left) & 1) - (((int) right) & 1);
            return (left < 0L ? -lowDiff : lowDiff);
        }
        return (left < right ? -1 : (left == right ? 0 : 1));
    }

    public static String formatRaw(long rawValue) {
        if (rawValue == 0L) {
            return "0s";
        }
        if (rawValue == INFINITE) {
            return "Infinity";
        }
        if (rawValue == NEG_INFINITE) {
            return "-Infinity";
        }
        // Components are days, hours, minutes, seconds in that order, space-separated; zero middle
        // parts still print between non-zero outer ones, so 1 day plus 5 seconds prints 1d 0h 0m
        // 5s.
        int components = 0;
        boolean isNegative = rawValue < 0L;
        StringBuilder builder = new StringBuilder();
        if (isNegative) {
            builder.append('-');
        }
        // Negates only the count and keeps the unit bit, so the conversions below see a
        // non-negative value while the sign already sits in the builder.
        if (rawValue < 0L) {
            // absolute value, keeping the unit bit
            rawValue = (((int) rawValue) & 1) + (-(rawValue >> 1) << 1);
        }
        long days = convertTo(rawValue, DurationUnit.DAYS);
        int hours = isInfinite(rawValue) ? 0 : (int) (convertTo(rawValue, DurationUnit.HOURS) % 24L);
        int minutes = isInfinite(rawValue) ? 0 : (int) (convertTo(rawValue, DurationUnit.MINUTES) % 60L);
        int seconds = isInfinite(rawValue) ? 0 : (int) (convertTo(rawValue, DurationUnit.SECONDS) % 60L);
        int nanoseconds = nanosecondsPart(rawValue);
        boolean hasDays = days != 0L;
        boolean hasHours = hours != 0;
        boolean hasMinutes = minutes != 0;
        boolean hasSeconds = seconds != 0 || nanoseconds != 0;
        if (hasDays) {
            builder.append(days);
            builder.append('d');
            components = 1;
        }
        if (hasHours || hasDays && (hasMinutes || hasSeconds)) {
            int next = components + 1;
            if (components > 0) {
                builder.append(' ');
            }
            builder.append(hours);
            builder.append('h');
            components = next;
        }
        if (hasMinutes || hasSeconds && (hasHours || hasDays)) {
            int next = components + 1;
            if (components > 0) {
                builder.append(' ');
            }
            builder.append(minutes);
            builder.append('m');
            components = next;
        }
        if (hasSeconds) {
            int next = components + 1;
            if (components > 0) {
                builder.append(' ');
            }
            // With larger parts present, sub-seconds become the seconds fraction; alone they take
            // the largest fitting unit: 1_050_000 ns prints 1.05ms, 2_500 ns prints 2.5us, 999 ns
            // prints 999ns.
            if (seconds != 0 || hasDays || hasHours || hasMinutes) {
                appendFractional(builder, seconds, nanoseconds, 9, "s", false);
            } else if (nanoseconds >= 1000000) {
                appendFractional(builder, nanoseconds / 1000000, nanoseconds % 1000000, 6, "ms", false);
            } else if (nanoseconds >= 1000) {
                appendFractional(builder, nanoseconds / 1000, nanoseconds % 1000, 3, "us", false);
            } else {
                builder.append(nanoseconds);
                builder.append("ns");
            }
            components = next;
        }
        // A negative value with several components gets parentheses after the minus, as in -(1h
        // 30m); a single component stays as -5s.
        if (isNegative && components > 1) {
            builder.insert(1, '(').append(')');
        }
        return builder.toString();
    }

    public static final boolean isInfinite(long value) {
        return value == INFINITE || value == NEG_INFINITE;
    }

    /**
     * TimeUnit.convert saturates at Long.MAX_VALUE or Long.MIN_VALUE instead of overflowing and
     * truncates toward zero when the target unit is coarser.
     */
    public static final long convertTo(long rawValue, DurationUnit targetUnit) {
        if (rawValue == INFINITE) {
            return Long.MAX_VALUE;
        }
        if (rawValue == NEG_INFINITE) {
            return Long.MIN_VALUE;
        }
        long value = rawValue >> 1;
        DurationUnit sourceUnit = (((int) rawValue) & 1) == 0 ?
                DurationUnit.NANOSECONDS : DurationUnit.MILLISECONDS;
        return DurationUnitKt.toTimeUnit(targetUnit).convert(value, DurationUnitKt.toTimeUnit(sourceUnit));
    }

    /**
     * Returns the sub-second part in nanoseconds: a millisecond count contributes (ms % 1000) *
     * 1_000_000, so 1_234 ms gives 234_000_000; negative input yields a negative part.
     */
    public static final int nanosecondsPart(long value) {
        if (isInfinite(value)) {
            return 0;
        }
        if (((int) value & 1) == 1) {
            return (int) ((value >> 1) % 1000L * 1000000L);
        }
        return (int) ((value >> 1) % 1000000000L);
    }

    /**
     * A finite millisecond-unit value returns its count directly; nanosecond values are truncated
     * by convertTo, and infinities map to Long.MAX_VALUE or Long.MIN_VALUE.
     */
    public static final long toWholeMilliseconds(long rawValue) {
        if (((int) rawValue & 1) != 1 || isInfinite(rawValue)) {
            return convertTo(rawValue, DurationUnit.MILLISECONDS);
        }
        return rawValue >> 1;
    }

    public static final int ZERO;
    public static final long INFINITE;
    public static final long NEG_INFINITE;

    static {
        ZERO = 0;
        // The infinities are whatever LiveUtils.millisToDuration returns for ±4611686018427387903,
        // the bounds sum clamps to, so a clamped sum can come out infinite.
        INFINITE = LiveUtils.millisToDuration(4611686018427387903L);
        NEG_INFINITE = LiveUtils.millisToDuration(-4611686018427387903L);
    }
}
