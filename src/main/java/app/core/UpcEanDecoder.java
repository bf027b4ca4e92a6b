/*
 * Decodes barcode rows in one of four variants chosen by kind, built on jb6. Kinds 0 to 2 read
 * digits in j using a four-int counter array kept in state and zeroed at the start of each call;
 * kinds 0 and 1 also build a parity mask and match it against the static tables. Kind 3 keeps a
 * kind-0 decoder, forwards a, b, j and k to it, and passes each sb5 result through toUpcA. g and i
 * behave differently only for kind 1, and n reports the format for each kind.
 */
package app.core;

import java.util.Map;

// kind: 0 EAN-13, 1 UPC-E, 2 EAN-8, 3 UPC-A (an EAN-13 decoder whose result is converted)
public final class UpcEanDecoder extends jb6 {
    /**
     * Ten masks. Kind 0 compares its six-bit parity mask against them, and the matching index
     * becomes the leading digit.
     */
    public static final int[] upceParities = {0, 11, 13, 14, 19, 25, 28, 21, 22, 26};
    /**
     * Six ones, passed as the pattern to jb6.l when kind 1 overrides i.
     */
    public static final int[] onesPattern = {1, 1, 1, 1, 1, 1};
    /**
     * Two rows of ten masks used by kind 1. The row that matches gives the leading digit and the
     * column gives the trailing digit.
     */
    public static final int[][] numberSystemParities = {{56, 52, 50, 49, 44, 38, 35, 42, 41, 37}, {7, 11, 13, 14, 19, 25, 28, 21, 22, 26}};
    public final int kind;
    // four reusable counters, or the wrapped EAN-13 decoder for kind 3
    public final Object state;

    /**
     * Kind 3 builds a nested kind-0 decoder as its state; every other kind gets a fresh four-int
     * counter array.
     */
    public UpcEanDecoder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                this.state = new UpcEanDecoder(0);
                return;
            default:
                this.state = new int[4];
                return;
        }
    }

    /**
     * Drops the leading '0' of the decoded text, so "0123456789012" becomes "123456789012". It
     * keeps result.c, sets the format to UPC_A and copies the metadata map when one is present.
     * Text that starts with any other character throws the exception from lk1.a().
     */
    public static sb5 toUpcA(sb5 result) throws lk1 {
        String text = result.a;
        if (text.charAt(0) != '0') {
            throw lk1.a();
        }
        sb5 upcaResult = new sb5(text.substring(1), null, result.c, aw.UPC_A);
        Map metadata = result.e;
        if (metadata != null) {
            upcaResult.a(metadata);
        }
        return upcaResult;
    }

    @Override
    public sb5 a(ib6 image, Map hints) throws d94, lk1 {
        // Only kind 3 reroutes, decoding through the nested decoder and then converting the
        // result; other kinds use jb6's a unchanged.
        switch (this.kind) {
            case 3:
                return toUpcA(((UpcEanDecoder) this.state).a(image, hints));
            default:
                return super.a(image, hints);
        }
    }

    @Override
    public sb5 b(int rowNumber, d00 row, Map hints) throws d94, lk1, xk0 {
        switch (this.kind) {
            case 3:
                return toUpcA(((UpcEanDecoder) this.state).b(rowNumber, row, hints));
            default:
                return super.b(rowNumber, row, hints);
        }
    }

    @Override
    public boolean g(String resultString) throws lk1 {
        switch (this.kind) {
            // Worked example: for "01234565" the six middle characters are "123456" and the sixth
            // is '6'. The default branch then builds "0" + "12345" + "0000" + "6", and appending
            // character 7 gives "012345000065" before super.g.
            case 1: {
                // expand the UPC-E digits to UPC-A before checking
                char[] numSysAndCheck = new char[6];
                resultString.getChars(1, 7, numSysAndCheck, 0);
                StringBuilder upcaResult = new StringBuilder(12);
                upcaResult.append(resultString.charAt(0));
                char lastChar = numSysAndCheck[5];
                // The sixth middle character decides where the run of zeros goes. Each branch
                // appends exactly ten characters after the first, so the string is 11 long before
                // the optional character 7.
                switch (lastChar) {
                    case '0':
                    case '1':
                    case '2':
                        upcaResult.append(numSysAndCheck, 0, 2);
                        upcaResult.append(lastChar);
                        upcaResult.append("0000");
                        upcaResult.append(numSysAndCheck, 2, 3);
                        break;
                    case '3':
                        upcaResult.append(numSysAndCheck, 0, 3);
                        upcaResult.append("00000");
                        upcaResult.append(numSysAndCheck, 3, 2);
                        break;
                    case '4':
                        upcaResult.append(numSysAndCheck, 0, 4);
                        upcaResult.append("00000");
                        upcaResult.append(numSysAndCheck[4]);
                        break;
                    default:
                        upcaResult.append(numSysAndCheck, 0, 5);
                        upcaResult.append("0000");
                        upcaResult.append(lastChar);
                        break;
                }
                // Character 7 is appended only when it exists, so a seven-character input reaches
                // super.g with 11 characters.
                if (resultString.length() >= 8) {
                    upcaResult.append(resultString.charAt(7));
                }
                return super.g(upcaResult.toString());
            }
            default:
                return super.g(resultString);
        }
    }

    @Override
    public int[] i(d00 row, int rowOffset) throws d94 {
        switch (this.kind) {
            case 1:
                // Kind 1 calls jb6.l with onesPattern from rowOffset and a six-slot scratch array
                // instead of using the inherited i.
                return jb6.l(row, rowOffset, true, onesPattern, new int[6]);
            default:
                return super.i(row, rowOffset);
        }
    }

    @Override
    public final int j(d00 row, int[] startRange, StringBuilder result) throws d94 {
        int[][] parityPatterns = jb6.g;
        int[] middleGuard = jb6.e;
        int[][] digitPatterns = jb6.f;
        switch (this.kind) {
            case 0: {
                // The same array serves every call on this instance, so it is zeroed here before
                // any digit is read.
                int[] counters = (int[]) this.state;
                counters[0] = 0;
                counters[1] = 0;
                counters[2] = 0;
                counters[3] = 0;
                int end = row.c;
                int rowOffset = startRange[1];
                int parities = 0;
                // Reads up to six digits and stops early once rowOffset reaches row.c. The digit
                // is jb6.h's index mod 10, and an index of 10 or more sets bit 5 - x of parities.
                // For example, such matches at x = 0 and x = 2 give 32 | 8 = 40.
                for (int x = 0; x < 6 && rowOffset < end; x++) {
                    int bestMatch = jb6.h(row, counters, rowOffset, parityPatterns);
                    result.append((char) (bestMatch % 10 + 48));
                    // Adding the four counter values moves rowOffset past the digit just read.
                    for (int counter : counters) {
                        rowOffset += counter;
                    }
                    if (bestMatch >= 10) {
                        parities |= 1 << (5 - x);
                    }
                }
                // The index d of the mask equal to parities is inserted as the first digit. The
                // middle guard is then located with jb6.l, and six more digits are read with
                // digitPatterns, whose indexes are used as digits directly. If no mask matches,
                // d94.a() is thrown.
                for (int d = 0; d < 10; d++) {
                    if (parities == upceParities[d]) {
                        result.insert(0, (char) (d + 48));
                        int rowOffset2 = jb6.l(row, rowOffset, true, middleGuard, new int[5])[1];
                        for (int x = 0; x < 6 && rowOffset2 < end; x++) {
                            result.append((char) (jb6.h(row, counters, rowOffset2, digitPatterns) + 48));
                            for (int counter : counters) {
                                rowOffset2 += counter;
                            }
                        }
                        return rowOffset2;
                    }
                }
                throw d94.a();
            }
            case 1: {
                int[] counters = (int[]) this.state;
                counters[0] = 0;
                counters[1] = 0;
                counters[2] = 0;
                counters[3] = 0;
                int end = row.c;
                int rowOffset = startRange[1];
                int parities = 0;
                for (int x = 0; x < 6 && rowOffset < end; x++) {
                    int bestMatch = jb6.h(row, counters, rowOffset, parityPatterns);
                    result.append((char) (bestMatch % 10 + 48));
                    for (int counter : counters) {
                        rowOffset += counter;
                    }
                    if (bestMatch >= 10) {
                        parities |= 1 << (5 - x);
                    }
                }
                // Both rows of numberSystemParities are searched. The row index is inserted at the
                // front and the column appended at the end, giving the eight characters that g
                // reads. No second half is read, so the returned offset is the end of the six
                // digits.
                for (int numberSystem = 0; numberSystem <= 1; numberSystem++) {
                    for (int d = 0; d < 10; d++) {
                        if (parities == numberSystemParities[numberSystem][d]) {
                            result.insert(0, (char) (numberSystem + 48));
                            result.append((char) (d + 48));
                            return rowOffset;
                        }
                    }
                }
                throw d94.a();
            }
            case 2: {
                int[] counters = (int[]) this.state;
                counters[0] = 0;
                counters[1] = 0;
                counters[2] = 0;
                counters[3] = 0;
                int end = row.c;
                int rowOffset = startRange[1];
                // Kind 2 reads four digits, skips the middle guard and reads four more, all with
                // digitPatterns and without tracking parity.
                for (int x = 0; x < 4 && rowOffset < end; x++) {
                    result.append((char) (jb6.h(row, counters, rowOffset, digitPatterns) + 48));
                    for (int counter : counters) {
                        rowOffset += counter;
                    }
                }
                int rowOffset2 = jb6.l(row, rowOffset, true, middleGuard, new int[5])[1];
                for (int x = 0; x < 4 && rowOffset2 < end; x++) {
                    result.append((char) (jb6.h(row, counters, rowOffset2, digitPatterns) + 48));
                    for (int counter : counters) {
                        rowOffset2 += counter;
                    }
                }
                return rowOffset2;
            }
            default:
                // Kind 3 hands digit reading to its nested kind-0 decoder.
                return ((UpcEanDecoder) this.state).j(row, startRange, result);
        }
    }

    @Override
    public sb5 k(int rowNumber, d00 row, int[] startGuardRange, Map hints) throws d94, lk1, xk0 {
        switch (this.kind) {
            case 3:
                return toUpcA(((UpcEanDecoder) this.state).k(rowNumber, row, startGuardRange, hints));
            default:
                return super.k(rowNumber, row, startGuardRange, hints);
        }
    }

    @Override
    public final aw n() {
        switch (this.kind) {
            case 0:
                return aw.EAN_13;
            case 1:
                return aw.UPC_E;
            case 2:
                return aw.EAN_8;
            // Every kind other than 0, 1 or 2 reports UPC_A.
            default:
                return aw.UPC_A;
        }
    }
}
