/*
 * Writes a string as a quoted JSON literal: the static table maps each character below 93 that
 * needs escaping to its escape text, and appendEscaped copies runs of plain characters in bulk,
 * splicing in escapes where the table has an entry.
 */
package app.core;

public abstract class JsonStringEscaper {
    public static final String[] escapeTable = new String[93];
    public static final byte[] escapeFlags;

    static {
        for (int i = 0; i < 32; i++) {
            escapeTable[i] = "\\u" + hexDigit(i >> 12) + hexDigit(i >> 8) + hexDigit(i >> 4) + hexDigit(i);
        }
        String[] table = escapeTable;
        table[34] = "\\\"";
        table[92] = "\\\\";
        table[9] = "\\t";
        table[8] = "\\b";
        table[10] = "\\n";
        table[13] = "\\r";
        table[12] = "\\f";
        byte[] flags = new byte[93];
        for (int i = 0; i < 32; i++) {
            flags[i] = 1;
        }
        flags[34] = 34;
        flags[92] = 92;
        flags[9] = 116;
        flags[8] = 98;
        flags[10] = 110;
        flags[13] = 114;
        flags[12] = 102;
        escapeFlags = flags;
    }

    public static final void appendEscaped(StringBuilder sb, String str) {
        int current;
        str.getClass();
        sb.append('\"');
        int length = str.length();
        int start = 0;
        char ch = 0;
        for (int index = 0; index < length; index = current + 1) {
            ch = str.charAt(index);
            String[] table = escapeTable;
            // Characters at or above 93, and unmapped ones below it, are left in the pending run;
            // only a mapped character flushes the run from start.
            if (ch >= table.length || table[ch] == null) {
                current = index;
            } else {
                sb.append((CharSequence) str, start, index);
                sb.append(table[ch]);
                current = index;
                start = current + 1;
            }
        }
        // start stays 0 only when nothing was escaped, so the whole string is appended at once;
        // "a\"b" instead goes out as "a", then "\\\"", then "b".
        if (start != 0) {
            sb.append((CharSequence) str, start, str.length());
        } else {
            sb.append(str);
        }
        sb.append('\"');
    }

    public static final char hexDigit(int i) {
        int nibble = i & 15;
        // Maps 0 to 9 onto '0' to '9' and 10 to 15 onto 'a' to 'f', so 11 gives 98, which is 'b'.
        return (char) (nibble < 10 ? nibble + 48 : nibble + 87);
    }
}
