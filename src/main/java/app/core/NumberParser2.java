/*
 * Parses strings to Integer or Long without throwing, returning null for empty, malformed or
 * out-of-range input. Both parsers allow one leading '+' or '-'. They accumulate digits as a
 * negative number, checking against a bound before each multiply. They flip the sign at the end.
 * throwInvalidNumber is a separate helper that raises NumberFormatException.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public abstract class NumberParser2 {
    public static void throwInvalidNumber(String str) {
        throw new NumberFormatException("Invalid number format: '" + str + '\'');
    }

    // Digits are accumulated as a negative value so that the minimum value fits.
    public static Integer parseIntRadix(int radix, String str) {
        // An unsupported radix is rejected before any input is read.
        kotlin.text.CharsKt.checkRadix(radix);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        int result = 0;
        char cCharAt = str.charAt(0);
        // Positive results may go down to -2147483647 so that negating them still fits; a '-'
        // extends the limit to Integer.MIN_VALUE.
        int limit = -2147483647;
        int start;
        boolean negative;
        // Any first character below '0' must be a sign followed by at least one more character;
        // "+" alone or "-" alone gives null.
        if (Intrinsics.compare(cCharAt, 48) < 0) {
            start = 1;
            if (length == 1) {
                return null;
            }
            if (cCharAt != '+') {
                if (cCharAt != '-') {
                    return null;
                }
                limit = Integer.MIN_VALUE;
                negative = true;
            } else {
                negative = false;
            }
        } else {
            negative = false;
            start = 0;
        }
        // A sentinel bound. The first time result drops below it, the bound is replaced by limit /
        // radix and rechecked; falling below the replaced bound means the next multiply would
        // overflow.
        int limitBeforeMultiply = -59652323;
        while (start < length) {
            int digit = Character.digit((int) str.charAt(start), radix);
            if (digit < 0) {
                return null;
            }
            if (result < limitBeforeMultiply) {
                if (limitBeforeMultiply != -59652323) {
                    return null;
                }
                limitBeforeMultiply = limit / radix;
                if (result < limitBeforeMultiply) {
                    return null;
                }
            }
            int product = result * radix;
            // Checks that subtracting the digit stays within limit. For "2147483648", product
            // -2147483640 is below -2147483647 + 8, so null.
            if (product < limit + digit) {
                return null;
            }
            // For "-2147483648" the final step gives exactly Integer.MIN_VALUE, which is allowed.
            result = product - digit;
            start++;
        }
        if (negative) {
            return result;
        }
        // For "128" the loop ends with -128, and negating gives 128.
        return -result;
    }

    public static Integer parseDecimalInt(String str) {
        return parseIntRadix(10, str);
    }

    /** String.toIntOrNull(): the decimal value, or null. */
    public static Integer toIntOrNull(String str) {
        return parseIntRadix(10, str);
    }

    public static Long parseDecimalLong(String str) {
        kotlin.text.CharsKt.checkRadix(10);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        int i = 0;
        char cCharAt = str.charAt(0);
        // Same scheme as the int parser, with Long.MIN_VALUE allowed only after '-'.
        long limit = -9223372036854775807L;
        boolean negative;
        if (Intrinsics.compare(cCharAt, 48) < 0) {
            if (length == 1) {
                return null;
            }
            if (cCharAt != '+') {
                if (cCharAt != '-') {
                    return null;
                }
                limit = Long.MIN_VALUE;
                negative = true;
                i = 1;
            } else {
                negative = false;
                i = 1;
            }
        } else {
            negative = false;
        }
        long j = 0L;
        // Sentinel bound again; once crossed it becomes limit / 10, and crossing that bound
        // returns null.
        long j3 = -256204778801521550L;
        while (i < length) {
            int iDigit = Character.digit((int) str.charAt(i), 10);
            if (iDigit < 0) {
                return null;
            }
            if (j < j3) {
                if (j3 != -256204778801521550L) {
                    return null;
                }
                j3 = limit / 10L;
                if (j < j3) {
                    return null;
                }
            }
            long j5 = j * 10L;
            long j6 = iDigit;
            // For "9223372036854775808" the last step fails this check and returns null, while the
            // same digits after '-' give Long.MIN_VALUE.
            if (j5 < limit + j6) {
                return null;
            }
            j = j5 - j6;
            i++;
        }
        if (negative) {
            return j;
        }
        return -j;
    }
}
