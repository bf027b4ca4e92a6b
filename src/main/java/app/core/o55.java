/*
 * Stores s2, a string and an object array, and decodes an int d from the string's leading
 * characters. Each char at or above 55296 contributes its low 13 bits, and the first char below
 * 55296 ends the number, supplying the highest part.
 */
package app.core;

public final class o55 {
    public final s2 a;
    public final String b;
    public final Object[] c;
    public final int d;

    public o55(s2 a, String b, Object[] c) {
        this.a = a;
        this.b = b;
        this.c = c;
        // b must be non-empty. A string whose chars are all 55296 or above runs past its end and
        // throws StringIndexOutOfBoundsException.
        char first = b.charAt(0);
        // Values below the surrogate range fit in one char; larger ones span several 13-bit chunks.
        if (first < 55296) {
            this.d = first;
            return;
        }
        int value = first & 8191;
        int index = 1;
        int shift = 13;
        while (true) {
            int nextIndex = index + 1;
            char current = b.charAt(index);
            if (current < 55296) {
                // For example, chars 55297 and 65 give value 55297 & 8191 = 6145, then (65 << 13)
                // | 6145 = 538625.
                this.d = (current << shift) | value;
                return;
            }
            value |= (current & 8191) << shift;
            shift += 13;
            index = nextIndex;
        }
    }
}
