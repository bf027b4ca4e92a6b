/*
 * Decodes a five-digit barcode extension from one row of bits and checks it. decodeRow reads five
 * digits after the given start range and notes, for each one, whether its pattern matched at index
 * 10 or above. Those notes form a five-bit mask, which must equal an entry of
 * CHECK_DIGIT_ENCODINGS; the entry's index is the check digit, and it must also agree with a
 * weighted sum of the digits. On success the method returns a ResourceNode with the text, two
 * points on the row and, except for the code "90000", a suggested price. Any failure throws the
 * shared PreallocatedException instance.
 */
package app.core;

import java.util.EnumMap;

public final class UpcEanExtensionReader {
    /**
     * Indexed by check digit 0 to 9; decodeRow searches it for the computed mask.
     */
    public static final int[] CHECK_DIGIT_ENCODINGS = {24, 20, 18, 17, 12, 6, 3, 10, 9, 5};
    public final int[] counters;
    public final StringBuilder decodeRowStringBuffer;

    /**
     * Both branches are identical, so the argument does not change the reader.
     */
    public UpcEanExtensionReader(int i) {
        switch (i) {
            case 1:
                this.counters = new int[4];
                this.decodeRowStringBuffer = new StringBuilder();
                return;
            default:
                this.counters = new int[4];
                this.decodeRowStringBuffer = new StringBuilder();
                return;
        }
    }

    public ResourceNode decodeRow(int rowNumber, BitVector bitVector, int[] startRange) throws PreallocatedException {
        // The buffer and counters are fields reused on every call, so one reader must not decode
        // two rows at the same time.
        StringBuilder digits = this.decodeRowStringBuffer;
        digits.setLength(0);
        int[] counters = this.counters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int size = bitVector.size;
        // Decoding starts at startRange[1], the end of the start range.
        int offset = startRange[1];
        int patternMask = 0;
        // The loop stops after five digits or at the end of the row, whichever comes first; fewer
        // than five digits are rejected below.
        for (int index = 0; index < 5 && offset < size; index++) {
            int match = UpcEanDecoder.decodeDigit(bitVector, counters, offset, UpcEanDecoder.digitPatterns);
            // match % 10 gives the digit, so matches 3 and 13 both append '3'.
            digits.append((char) ((match % 10) + 48));
            // The offset moves past the widths just measured for this digit.
            for (int counter : counters) {
                offset += counter;
            }
            if (match >= 10) {
                // Digit 0 sets bit 4 and digit 4 sets bit 0. Example: matches at 10 or above for
                // digits 0 and 1 give 16 + 8 = 24, which is entry 0, so the check digit is 0.
                patternMask |= 1 << (4 - index);
            }
            if (index != 4) {
                // Between digits, the offset jumps to the next set bit and then to the first clear
                // bit after it; this is skipped after the fifth digit, so the offset ends at that
                // digit's right edge.
                offset = bitVector.nextClearBit(bitVector.nextSetBit(offset));
            }
        }
        if (digits.length() != 5) {
            throw PreallocatedException.getInstance();
        }
        for (int checkDigit = 0; checkDigit < 10; checkDigit++) {
            if (patternMask == CHECK_DIGIT_ENCODINGS[checkDigit]) {
                String text = digits.toString();
                int length = text.length();
                int evenSum = 0;
                // The digits at indices 3 and 1 are summed and tripled, the digits at 4, 2 and 0
                // are added, and the total is tripled again mod 10. Example: "12345" gives (4+2)*3
                // = 18, plus 5+3+1 = 27, and 27*3 = 81, so 1; the mask must then be entry 1, which
                // is 20.
                for (int pos = length - 2; pos >= 0; pos -= 2) {
                    evenSum += text.charAt(pos) - '0';
                }
                int sum = evenSum * 3;
                for (int pos = length - 1; pos >= 0; pos -= 2) {
                    sum += text.charAt(pos) - '0';
                }
                if ((sum * 3) % 10 != checkDigit) {
                    throw PreallocatedException.getInstance();
                }
                String code = digits.toString();
                EnumMap<BarcodeMetadataType, Object> metadata;
                // The length is always 5 here, since shorter strings were rejected above.
                if (code.length() == 5) {
                    char first = code.charAt(0);
                    String price;
                    priceBlock:
                    {
                        String currency;
                        // The first digit picks the prefix: '0' gives the pound sign, '5' gives
                        // "$", and anything else gives an empty string; three codes starting with
                        // '9' bypass the amount calculation.
                        if (first != '0') {
                            if (first != '5') {
                                currency = "";
                                if (first == '9') {
                                    // Special codes: no price, used item, free item
                                    if (code.equals("90000")) {
                                        price = null;
                                        break priceBlock;
                                    }
                                    if (code.equals("99990")) {
                                        price = "Used";
                                        break priceBlock;
                                    }
                                    if (code.equals("99991")) {
                                        price = "0.00";
                                        break priceBlock;
                                    }
                                }
                            } else {
                                currency = "$";
                            }
                        } else {
                            currency = "\u00a3";
                        }
                        // The last four digits are the amount in hundredths. Example: "51299"
                        // gives 1299, so "12" and 99, which make "$12.99".
                        int parseInt = Integer.parseInt(code.substring(1));
                        String units = String.valueOf(parseInt / 100);
                        int cents = parseInt % 100;
                        price = currency + units + "." + (cents < 10 ? ViewUtils.withPrefix(cents, "0") : String.valueOf(cents));
                    }
                    if (price != null) {
                        metadata = new EnumMap<>(BarcodeMetadataType.class);
                        metadata.put(BarcodeMetadataType.SUGGESTED_PRICE, price);
                    } else {
                        metadata = null;
                    }
                } else {
                    metadata = null;
                }
                float row = rowNumber;
                // One point is the midpoint of the start range and the other is the final offset,
                // both on this row.
                ScanPoint[] points = {new ScanPoint((startRange[0] + startRange[1]) / 2.0f, row), new ScanPoint(offset, row)};
                ResourceOwner resourceOwner = ResourceOwner.UPC_EAN_EXTENSION;
                ResourceNode resourceNode = new ResourceNode(code, null, points, resourceOwner);
                if (metadata != null) {
                    resourceNode.mergeAttributes(metadata);
                }
                return resourceNode;
            }
        }
        // Reached when the mask matches no entry, so no check digit applies.
        throw PreallocatedException.getInstance();
    }
}
