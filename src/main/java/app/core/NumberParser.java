package app.core;

import kotlin.text.StringsKt;

public abstract class NumberParser extends BaseLayer {
    // Checks whether the trimmed string is a decimal, hexadecimal, NaN or Infinity floating-point literal
    public static final boolean isFloatLiteral(String s) {
        int end = s.length() - 1;
        int pos;
        // Skips leading characters at or below space, as String.trim does; an empty or all-blank
        // string returns false.
        for (pos = 0; pos <= end && s.charAt(pos) <= ' '; pos++) {}
        if (pos > end) {
            return false;
        }
        for (; end > pos && s.charAt(end) <= ' '; end--) {}
        // A sign with nothing after it, such as "-", fails the check that follows.
        if (s.charAt(pos) == '+' || s.charAt(pos) == '-') {
            pos++;
        }
        if (pos > end) {
            return false;
        }
        boolean hex;
        if (s.charAt(pos) == '0') {
            int next = pos + 1;
            if (next > end) {
                // A lone "0", after any sign, is accepted at once.
                return true;
            }
            // OR-ing with 0x20 lowercases an ASCII letter, so both x and X start the hex path.
            if ((s.charAt(next) | 0x20) == 120) {
                pos += 2;
                int hexEnd;
                for (hexEnd = pos; hexEnd <= end; hexEnd++) {
                    char ch = s.charAt(hexEnd);
                    // The masked subtraction treats the difference as unsigned, so one comparison
                    // tests for 0-9 and the other for a-f in either case. Any other character ends
                    // the digit run.
                    if ((ch - 48 & 0xffff) >= 10 && ((ch | 0x20) - 97 & 0xffff) >= 6) {
                        break;
                    }
                }
                boolean hasIntegerDigits = pos != hexEnd;
                if (hexEnd <= end) {
                    boolean hasFractionDigits;
                    if (s.charAt(hexEnd) == '.') {
                        hexEnd++;
                        int fractionEnd;
                        for (fractionEnd = hexEnd; fractionEnd <= end; fractionEnd++) {
                            char ch = s.charAt(fractionEnd);
                            if ((ch - 48 & 0xffff) >= 10 && ((ch | 0x20) - 97 & 0xffff) >= 6) {
                                break;
                            }
                        }
                        hasFractionDigits = hexEnd != fractionEnd;
                        hexEnd = fractionEnd;
                    } else {
                        hasFractionDigits = false;
                    }
                    // At least one hex digit must appear before or after the point, so "0x.p1"
                    // fails here.
                    if (hasIntegerDigits || hasFractionDigits) {
                        pos = hexEnd;
                    } else {
                        pos = -1;
                    }
                } else {
                    pos = -1;
                }
                // Hex text must continue with an exponent, so "0x1A" and "0x1.8" both return
                // false.
                if (pos == -1 || pos > end) {
                    return false;
                }
                hex = true;
            } else {
                hex = false;
            }
        } else {
            hex = false;
        }
        if (!hex) {
            int digitsEnd;
            for (digitsEnd = pos; digitsEnd <= end && (s.charAt(digitsEnd) - 48 & 0xffff) < 10; digitsEnd++) {}
            boolean hasIntegerDigits = pos != digitsEnd;
            if (digitsEnd > end) {
                pos = digitsEnd;
            } else {
                boolean hasFractionDigits;
                if (s.charAt(digitsEnd) == '.') {
                    digitsEnd++;
                    for (pos = digitsEnd; pos <= end && (s.charAt(pos) - 48 & 0xffff) < 10; pos++) {}
                    hasFractionDigits = digitsEnd != pos;
                } else {
                    pos = digitsEnd;
                    hasFractionDigits = false;
                }
                if (!hasIntegerDigits && !hasFractionDigits) {
                    String special;
                    // With no digits at all, only NaN (exactly three characters left) or Infinity
                    // (exactly eight) can match, case-sensitively and running to the end.
                    // "-Infinity" returns true and "nan" returns false.
                    if (end == pos + 2) {
                        special = "NaN";
                    } else if (end == pos + 7) {
                        special = "Infinity";
                    } else {
                        special = null;
                    }
                    if (special == null || StringsKt.indexOf(s, special, pos, false) != pos) {
                        pos = -1;
                    } else {
                        pos = end + 1;
                    }
                }
            }
            if (pos == -1) {
                return false;
            }
            // Digits that run to the end, as in "12" or "1.", form a complete literal.
            if (pos > end) {
                return true;
            }
        }
        int exponentPos = pos + 1;
        int marker = s.charAt(pos) | 0x20;
        // Without the expected exponent letter (p for hex, e for decimal), the only accepted
        // ending is a single f or d after a decimal number: "2.5f" passes and "2.5fx" does not.
        if (marker != (hex ? 112 : 101)) {
            return !hex && (marker == 102 || marker == 100) && exponentPos > end;
        }
        if (exponentPos > end) {
            return false;
        }
        // One sign may follow the exponent letter, but a sign with nothing after it fails.
        if (s.charAt(exponentPos) == '+' || s.charAt(exponentPos) == '-') {
            exponentPos = pos + 2;
            if (exponentPos > end) {
                return false;
            }
        }
        for (; exponentPos <= end && (s.charAt(exponentPos) - 48 & 0xffff) < 10; exponentPos++) {}
        if (exponentPos > end) {
            return true;
        }
        // After the exponent digits, exactly one trailing f or d is allowed, so "1e10d" returns
        // true and "1e10dd" returns false.
        if (exponentPos == end) {
            int suffix = s.charAt(exponentPos) | 0x20;
            return suffix == 102 || suffix == 100;
        }
        return false;
    }

    public static Double parseDoubleOrNull(String arg2) {
        try {

            // Only screened text reaches parseDouble, and the catch covers text that passes the
            // screen but is still rejected. The argument must be non-null: isFloatLiteral throws
            // NullPointerException on null, and this catch does not handle it.
            if (NumberParser.isFloatLiteral(arg2)) {
                return Double.parseDouble(arg2);
            }
        }
        catch (NumberFormatException e) {
            return null;
        }
        return null;
    }

    /** toIntOrNull(): the decimal int, or null when the text is not one. */
    public static Integer parseDecimalInt(String text) {
        // Returns null on overflow as well, so "2147483648" gives null.
        return kotlin.text.StringsKt.toIntOrNull(text);
    }

    /** toIntOrNull(radix). */
    public static Integer parseIntRadix(int radix, String text) {
        // Kotlin's radix overload throws IllegalArgumentException for a radix outside 2..36
        // instead of returning null; the two radix methods below do the same with the same
        // argument order.
        return kotlin.text.StringsKt.toIntOrNull(text, radix);
    }

    /** toIntOrNull(radix). */
    public static Integer parseIntOrNull(int radix, String text) {
        return kotlin.text.StringsKt.toIntOrNull(text, radix);
    }

    /** toIntOrNull(radix). */
    public static Integer toIntOrNull(int radix, String text) {
        return kotlin.text.StringsKt.toIntOrNull(text, radix);
    }

    /** toLongOrNull(): the decimal long, or null when the text is not one. */
    public static Long parseDecimalLong(String text) {
        // Returns null rather than wrapping when the value is outside the long range.
        return kotlin.text.StringsKt.toLongOrNull(text);
    }

    /** toDoubleOrNull(). */
    public static Double toDoubleOrNull(String text) {
        return kotlin.text.StringsKt.toDoubleOrNull(text);
    }
}
