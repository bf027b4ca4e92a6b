/*
 * Decodes a five-digit supplemental barcode extension from a row of bits, starting just past the
 * extension's start guard. Each digit's L or G coding builds a parity pattern, which must match
 * the check value computed from the digits. Matches return a result with two row points and, where
 * the digits encode one, a suggested price. The counters and result builder are reused buffers, so
 * one instance must not decode on two threads at once.
 */
package app.ui;

import java.util.EnumMap;

public final class UpcEanExtensionDecoder {
    /**
     * Indexed by check value 0 to 9; each entry has one bit per digit, with the first digit as bit
     * 4, and a set bit marks G coding.
     */
    public static final int[] PARITY_PATTERNS = {24, 20, 18, 17, 12, 6, 3, 10, 9, 5};
    public final int[] counters;
    public final StringBuilder result;

    public DecodeResult decodeRow(int rowNumber, DecodedBits row, int[] extensionStartRange) throws BarcodeNotFoundException {
        StringBuilder sb = this.result;
        sb.setLength(0);
        int[] counters = this.counters;
        // Resets the four run-length counters before each decode so stale widths do not skew the
        // first digit.
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.size;
        // Decoding starts at the end offset of the start guard.
        int rowOffset = extensionStartRange[1];
        int d = 0;
        int lgPattern = 0;
        for (int x = 0; x < 5 && rowOffset < end; x++) {
            int bestMatch = DigitDecoder.decodeDigit(row, counters, rowOffset, DigitDecoder.lAndGPatterns);
            // Match indexes 10 and up are G-coded forms, so % 10 gives the digit and + 48 makes it
            // an ASCII character.
            sb.append((char) ((bestMatch % 10) + 48));
            for (int counter : counters) {
                rowOffset += counter;
            }
            if (bestMatch >= 10) {
                // The first digit sets bit 4 and the fifth sets bit 0, matching the layout of
                // PARITY_PATTERNS.
                lgPattern |= 1 << (4 - x);
            }
            if (x != 4) {
                // Moves past the separator between digits to the next light module, where the next
                // digit begins; this is skipped after the last digit.
                rowOffset = row.nextUnset(row.nextSet(rowOffset));
            }
        }
        // Fewer than five digits means the row ended before the extension was complete.
        if (sb.length() != 5) {
            throw BarcodeNotFoundException.instance();
        }
        // d is the candidate check value, and only the one whose parity pattern matches is
        // verified against the digits.
        while (d < 10) {
            if (lgPattern == PARITY_PATTERNS[d]) {
                String string = sb.toString();
                int length = string.length();
                int sum = 0;
                // Computes 3 times the second and fourth digits plus the first, third and fifth,
                // times 3 again, mod 10. For "52495", (2+9)×3+5+4+5 = 47, then 47×3 = 141, giving
                // 1, so the pattern must equal PARITY_PATTERNS[1], which is 20.
                for (int pos = length - 2; pos >= 0; pos -= 2) {
                    sum += string.charAt(pos) - '0';
                }
                int checksum = sum * 3;
                while (true) {
                    length--;
                    if (length < 0) {
                        break;
                    }
                    checksum += string.charAt(length) - '0';
                    length--;
                }
                if ((checksum * 3) % 10 != d) {
                    throw BarcodeNotFoundException.instance();
                }
                String digits = sb.toString();
                EnumMap map = null;
                if (digits.length() == 5) {
                    // "90000" has no price, "99990" and "99991" are special values, and any other
                    // code uses the first digit for the currency and the last four as hundredths.
                    // For example, "51995" becomes "$19.95".
                    String price = switch (digits) {
                        case "90000" -> null;
                        case "99990" -> "Used";
                        case "99991" -> "0.00";
                        default -> {
                            String currency = switch (digits.charAt(0)) {
                                case '0' -> "£";
                                case '5' -> "$";
                                default -> "";
                            };
                            int rawAmount = Integer.parseInt(digits.substring(1));
                            String whole = String.valueOf(rawAmount / 100);
                            int cents = rawAmount % 100;
                            yield currency + whole + "." + (cents < 10 ? AppUtils2.concatInt(cents, "0") : String.valueOf(cents));
                        }
                    };
                    if (price != null) {
                        EnumMap<ResultMetadataKey, Object> enumMap = new EnumMap<>(ResultMetadataKey.class);
                        enumMap.put(ResultMetadataKey.SUGGESTED_PRICE, price);
                        map = enumMap;
                    }
                }
                // The first point is the midpoint of the start guard and the second is the offset
                // after the last digit, both on the scanned row.
                DecodeResult bb = new DecodeResult(digits, null, new BarcodePoint[]{new BarcodePoint((extensionStartRange[0] + extensionStartRange[1]) / 2.0f, rowNumber), new BarcodePoint(rowOffset, rowNumber)}, BarcodeType.UPC_EAN_EXTENSION);
                if (map != null) {
                    bb.putAllMetadata(map);
                }
                return bb;
            }
            d++;
        }
        // No check value matches the parity pattern, so the row is rejected.
        throw BarcodeNotFoundException.instance();
    }

    public UpcEanExtensionDecoder(int variant) {
        this.counters = new int[4];
        this.result = new StringBuilder();
    }
}
