/*
 * Converts between bytes and Base64 text using lookup tables from Base64Tables. decode turns the
 * string into UTF-8 bytes and decodes whole four-character groups on a fast path. It drops into a
 * per-character state machine for skipped characters, padding and a short final group, then trims
 * the buffer to the bytes produced. encode packs each three input bytes into four table characters
 * and pads a one- or two-byte tail.
 */
package app.core;

import java.nio.charset.Charset;

// Minimaler Base64-Codec.
public abstract class Base642 {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public static byte[] decode(String data) {
        byte[] input = data.getBytes(UTF8);
        int length = input.length;
        // Upper bound for the output, since every four input characters give at most three bytes:
        // 8 characters give 6. A shorter result, as with padding or skipped characters, is copied
        // into a trimmed array at the end.
        int capacity = length * 3 / 4;
        byte[] output = new byte[capacity];
        // Tabellenwerte: -1 = Zeichen ueberspringen, -2 = Padding
        int[] table = Base64Tables.decodeTable;
        int pos = 0;
        // state counts the digits seen in the current group (0 to 3). 4 means one padding
        // character followed two digits and a second is required. 5 means padding has closed the
        // group and only skippable characters may follow.
        int state = 0;
        int value = 0;
        int outPos = 0;
        scan:
        while (true) {
            groups:
            {
                if (pos < length) {
                    if (state == 0) {
                        // ganze Vierergruppen direkt umsetzen
                        while (true) {
                            int groupEnd = pos + 4;
                            if (groupEnd <= length) {
                                // A negative table entry keeps the sign bit through the shift and
                                // OR, so value >= 0 exactly when all four characters are digits.
                                // Any skip or padding character sends the group to the
                                // per-character path below.
                                value = table[input[pos] & 0xff] << 18 | table[input[pos + 1] & 0xff] << 12
                                        | table[input[pos + 2] & 0xff] << 6 | table[input[pos + 3] & 0xff];
                                if (value >= 0) {
                                    output[outPos + 2] = (byte) value;
                                    output[outPos + 1] = (byte) (value >> 8);
                                    output[outPos] = (byte) (value >> 16);
                                    outPos += 3;
                                    pos = groupEnd;
                                    continue;
                                }
                            }
                            // Input ended on a group boundary: go straight to the tail handling,
                            // which in state 0 adds nothing.
                            if (pos >= length) {
                                break groups;
                            }
                            break;
                        }
                    }
                    int digit = table[input[pos] & 0xff];
                    pos++;
                    // Any character that is not a digit, not skippable (-1), and not padding where
                    // padding is allowed ends the scan as an error.
                    switch (state) {
                        case 0:
                            if (digit < 0) {
                                if (digit != -1) {
                                    break scan;
                                }
                            } else {
                                value = digit;
                                state++;
                            }
                            break;
                        case 1:
                            if (digit < 0) {
                                if (digit != -1) {
                                    break scan;
                                }
                            } else {
                                value = digit | value << 6;
                                state++;
                            }
                            break;
                        case 2:
                            if (digit < 0) {
                                if (digit == -2) {
                                    // Two digits then padding: their 12 bits hold one byte in the
                                    // top 8, so value >> 4 drops the 4 spare bits, and a second
                                    // padding character is now required.
                                    output[outPos] = (byte) (value >> 4);
                                    outPos++;
                                    state = 4;
                                } else if (digit != -1) {
                                    break scan;
                                }
                            } else {
                                value = digit | value << 6;
                                state++;
                            }
                            break;
                        case 3:
                            if (digit >= 0) {
                                value = digit | value << 6;
                                output[outPos + 2] = (byte) value;
                                output[outPos + 1] = (byte) (value >> 8);
                                output[outPos] = (byte) (value >> 16);
                                outPos += 3;
                                state = 0;
                            } else if (digit == -2) {
                                // Three digits then padding: 18 bits carry two bytes plus 2 spare
                                // bits, hence the shifts by 10 and 2.
                                output[outPos + 1] = (byte) (value >> 2);
                                output[outPos] = (byte) (value >> 10);
                                outPos += 2;
                                state = 5;
                            } else if (digit != -1) {
                                break scan;
                            }
                            break;
                        case 4:
                            if (digit == -2) {
                                state++;
                            } else if (digit != -1) {
                                break scan;
                            }
                            break;
                        case 5:
                            if (digit != -1) {
                                break scan;
                            }
                            break;
                    }
                    continue;
                }
            }
            // Rest der letzten, unvollstaendigen Gruppe
            if (state == 1 || state == 4) {
                break scan;
            }
            if (state == 2) {
                output[outPos] = (byte) (value >> 4);
                outPos++;
            } else if (state == 3) {
                output[outPos] = (byte) (value >> 10);
                output[outPos + 1] = (byte) (value >> 2);
                outPos += 2;
            }
            // The buffer itself is returned only when it was filled exactly, as with 8 unpadded
            // characters giving 6 bytes; otherwise the first outPos bytes are copied out.
            if (outPos == capacity) {
                return output;
            }
            byte[] trimmed = new byte[outPos];
            System.arraycopy(output, 0, trimmed, 0, outPos);
            return trimmed;
        }
        // Reached only through break scan; the message goes to
        // MultiTypeHandler.throwIllegalArgumentMessage, and null is returned should that call come
        // back.
        MultiTypeHandler.throwIllegalArgumentMessage("bad base-64");
        return null;
    }

    public static byte[] encode(byte[] data) {
        int length = data.length;
        byte[] table = Base64Tables.encodeTable;
        int fullLength = length / 3 * 4;
        // Four output bytes per full three-byte group, plus one padded group for a 1- or 2-byte
        // tail: 4 input bytes give 4 + 4 = 8. No room is reserved for line breaks.
        byte[] output = new byte[length % 3 > 0 ? fullLength + 4 : fullLength];
        int pos = 0;
        int outPos = 0;
        // Zaehler startet bei -1: es wird kein Zeilenumbruch eingefuegt
        int lineGroups = -1;
        while (true) {
            int next = pos + 3;
            if (next > length) {
                break;
            }
            // Three bytes become one 24-bit number, cut into four 6-bit table indexes from the top
            // down.
            int bits = (data[pos] & 0xff) << 16 | (data[pos + 1] & 0xff) << 8 | data[pos + 2] & 0xff;
            output[outPos] = table[bits >> 18 & 0x3f];
            output[outPos + 1] = table[bits >> 12 & 0x3f];
            output[outPos + 2] = table[bits >> 6 & 0x3f];
            output[outPos + 3] = table[bits & 0x3f];
            int groupEnd = outPos + 4;
            if (--lineGroups == 0) {
                output[groupEnd] = 10;
                outPos = groupEnd + 1;
                lineGroups = 19;
            } else {
                outPos = groupEnd;
            }
            pos = next;
        }
        // One byte left: shifting it left by 4 gives 12 bits for two characters, and two bytes of
        // 61 complete the group.
        if (pos == length - 1) {
            int bits = (data[pos] & 0xff) << 4;
            output[outPos] = table[bits >> 6 & 0x3f];
            output[outPos + 1] = table[bits & 0x3f];
            output[outPos + 2] = 61;
            output[outPos + 3] = 61;
            return output;
        }
        // Two bytes left: shifts of 10 and 2 give 18 bits for three characters, and one byte of 61
        // completes the group. With no tail, the loop has already filled the array.
        if (pos == length - 2) {
            int bits = (data[pos] & 0xff) << 10 | (data[pos + 1] & 0xff) << 2;
            output[outPos] = table[bits >> 12 & 0x3f];
            output[outPos + 1] = table[bits >> 6 & 0x3f];
            output[outPos + 2] = table[bits & 0x3f];
            output[outPos + 3] = 61;
        }
        return output;
    }
}
