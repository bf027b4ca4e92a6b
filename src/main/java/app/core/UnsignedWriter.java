/*
 * CallbackHandler whose byte, short, int and long writes emit the value as an unsigned decimal
 * number; for example, byte -1 becomes 255, short -1 becomes 65535 and int -1 becomes 4294967295.
 * When hexOutput is true the digits go through writeJsonString, otherwise through writeRaw. The
 * digits are decimal either way.
 */
package app.core;

public final class UnsignedWriter extends CallbackHandler {
    public final boolean hexOutput;

    public UnsignedWriter(ApiResponse2 apiResponse2, boolean z) {
        super(apiResponse2);
        this.hexOutput = z;
    }

    @Override
    public final void writeByte(byte b) {
        if (this.hexOutput) {
            writeJsonString(String.valueOf(b & 255));
        } else {
            writeRaw(String.valueOf(b & 255));
        }
    }

    @Override
    public final void writeInt(int i) {
        if (this.hexOutput) {
            // Masking with 4294967295L keeps the low 32 bits in a long, so the sign bit becomes an
            // ordinary value bit.
            long j = i & 4294967295L;
            writeJsonString(Long.toString(j, 10));
        } else {
            long j2 = i & 4294967295L;
            writeRaw(Long.toString(j2, 10));
        }
    }

    @Override
    public final void writeLong(long j) {
        String unsignedString;
        // Zero keeps this default of 0.
        String str = "0";
        if (this.hexOutput) {
            if (j != 0) {
                if (j > 0) {
                    unsignedString = Long.toString(j, 10);
                } else {
                    // Unsigned decimal form of a value with the top bit set
                    char[] chars = new char[64];
                    int pos = 63;
                    // (j >>> 1) / 5 is the unsigned quotient of j by 10, and j - quotient * 10 is
                    // the last digit. For j = -1 the quotient is 1844674407370955161 and the digit
                    // is 5, giving 18446744073709551615.
                    long quotient = (j >>> 1) / 5L;
                    chars[63] = Character.forDigit((int) (j - quotient * 10L), 10);
                    for (; quotient > 0L; quotient /= 10L) {
                        pos--;
                        chars[pos] = Character.forDigit((int) (quotient % 10L), 10);
                    }
                    unsignedString = new String(chars, pos, 64 - pos);
                }
                str = unsignedString;
            }
            writeJsonString(str);
            return;
        }
        if (j != 0) {
            if (j > 0) {
                str = Long.toString(j, 10);
            } else {
                // Unsigned decimal form of a value with the top bit set
                char[] chars = new char[64];
                int pos = 63;
                long quotient = (j >>> 1) / 5L;
                chars[63] = Character.forDigit((int) (j - quotient * 10L), 10);
                for (; quotient > 0L; quotient /= 10L) {
                    pos--;
                    chars[pos] = Character.forDigit((int) (quotient % 10L), 10);
                }
                str = new String(chars, pos, 64 - pos);
            }
        }
        writeRaw(str);
    }

    @Override
    public final void writeShort(short s) {
        if (this.hexOutput) {
            writeJsonString(String.valueOf(s & 65535));
        } else {
            writeRaw(String.valueOf(s & 65535));
        }
    }
}
