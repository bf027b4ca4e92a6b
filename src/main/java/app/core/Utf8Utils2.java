/*
 * Counts the UTF-8 bytes a String needs without encoding it. It also checks and packs the bytes
 * that follow a lead byte cut off at the end of a byte range, choosing packTwoBytes or
 * packThreeBytes by how many remain. The processor field is picked once when the class loads.
 */
package app.core;

public abstract class Utf8Utils2 {

    public static final ie6 processor;

    public static int encodedLength(String str) {
        int utf16Length;
        int length = str.length();
        int index = 0;

        // Skip the leading ASCII run, where each char encodes to one byte.
        while (true) {
            utf16Length = length;
            if (index >= utf16Length || str.charAt(index) >= 128) {
                break;
            }
            index++;
        }

        // The count starts at the UTF-16 length and adds extra bytes per char. For aé€, a is
        // skipped above, é (233) adds 1 and € (8364) adds 2, giving 3 + 3 = 6.
        int utf8Length = length;
        while (true) {
            int supplementaryStart = 65536;
            if (index >= utf16Length) {
                break;
            }
            char current = str.charAt(index);
            if (current < 2048) {
                // (127 - c) >>> 31 is 1 for c above 127 and 0 otherwise, so chars 128 to 2047 cost
                // two bytes.
                utf8Length += (127 - current) >>> 31;
                index++;
            } else {
                int limit = str.length();
                int extra = 0;
                while (index < limit) {
                    char ch = str.charAt(index);
                    if (ch < 2048) {
                        extra += (127 - ch) >>> 31;
                    } else {
                        extra += 2;
                        // A surrogate pair adds 2 for the high half and skips the low one, so two
                        // chars cost four bytes; an unpaired surrogate throws ke6 with the index
                        // and length.
                        if ('\uD800' <= ch && ch <= 57343) {
                            if (Character.codePointAt(str, index) >= supplementaryStart) {
                                index++;
                            } else {
                                throw new ke6(index, limit);
                            }
                        }
                    }
                    index++;
                    supplementaryStart = 65536;
                }
                utf8Length += extra;
            }
        }

        // A sum past Integer.MAX_VALUE wraps negative and drops below the UTF-16 length; adding
        // 2^32 reports the true count.
        if (utf8Length < utf16Length) {
            long truncated = utf8Length;
            long actual = truncated + 4294967296L;
            StringBuilder sb = new StringBuilder(54);
            sb.append("UTF-8 length does not fit in int: ");
            sb.append(actual);
            throw new IllegalArgumentException(sb.toString());
        }
        return utf8Length;
    }

    public static int packThreeBytes(int first, int second, int third) {
        // Returns -1 unless every byte passes its signed bound; otherwise it XORs the bytes at
        // shifts 0, 8 and 16.
        if (first <= -12 && second <= -65 && third <= -65) {
            return (second << 8) ^ first ^ (third << 16);
        }
        return -1;
    }

    public static int packTwoBytes(int first, int second) {
        if (first <= -12 && second <= -65) {
            return first ^ (second << 8);
        }
        return -1;
    }

    /**
     * index points just past the lead byte. 0, 1 or 2 remaining bytes pick the check, and more
     * raise AssertionError.
     */
    public static int partialCheck(byte[] bytes, int index, int limit) {
        byte first = bytes[index - 1];
        int remaining = limit - index;
        if (remaining == 0) {
            if (first <= -12) {
                return first;
            }
            return -1;
        } else if (remaining == 1) {
            return packTwoBytes(first, bytes[index]);
        } else {
            if (remaining == 2) {
                return packThreeBytes(first, bytes[index], bytes[index + 1]);
            }
            throw new AssertionError();
        }
    }

    static {
        ie6 chosenProcessor;
        if (wc6.e && wc6.d && !tp.a()) {
            chosenProcessor = new ie6(1);
        } else {
            chosenProcessor = new ie6(0);
        }
        processor = chosenProcessor;
    }
}
