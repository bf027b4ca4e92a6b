/*
 * Decodes and encodes base64-style text with a 64-symbol alphabet and '=' padding, on top of
 * CodecBase. Decoding strips padding and checks the remaining length against the alphabet's table
 * of valid lengths. It then packs the 6-bit symbol values into 24-bit chunks and slices bytes out
 * of them. Encoding packs each three bytes into a 24-bit chunk and writes four 6-bit indexes into
 * the symbol table, passing any one- or two-byte tail to encodeBlock.
 */
package app.core;

import java.io.IOException;

public final class Base64Codec extends CodecBase {
    public Base64Codec(String name, String symbols) {
        super(new CodecAlphabet(name, symbols.toCharArray()), '=');
        // The alphabet must hold exactly 64 symbols, one for each 6-bit value.
        AppUtils6.ensureInitialized(symbols.length() == 64);
    }

    // Turns each group of four symbols into three bytes; a shorter last group yields fewer bytes.
    @Override // app.core.CodecBase
    public int decodeInto(byte[] out, CharSequence chars) throws FileFormatException {
        CharSequence trimmed = trimPadding(chars);
        int length = trimmed.length();
        CodecAlphabet alphabet = this.alphabet;
        // Validity is looked up by the length's remainder modulo charsPerBlock; a rejected
        // remainder falls through to the exception at the end.
        if (alphabet.validLengths[length % alphabet.charsPerBlock]) {
            int trimmedLength = trimmed.length();
            int charIndex = 0;
            int byteIndex = 0;
            while (charIndex < trimmedLength) {
                int secondNext = charIndex + 2;
                // Symbol one fills bits 23..18 and symbol two fills bits 17..12, so chunk >>> 16
                // already holds the whole first byte.
                int chunk = (alphabet.decodeChar(trimmed.charAt(charIndex)) << 18) | (alphabet.decodeChar(trimmed.charAt(charIndex + 1)) << 12);
                int nextByte = byteIndex + 1;
                out[byteIndex] = (byte) (chunk >>> 16);
                // Example: a trimmed length of 6 decodes one full group into bytes 0..2, then two
                // symbols yield only byte 3, so 4 is returned.
                if (secondNext < trimmed.length()) {
                    int thirdNext = charIndex + 3;
                    chunk |= alphabet.decodeChar(trimmed.charAt(secondNext)) << 6;
                    int thirdByte = byteIndex + 2;
                    out[nextByte] = (byte) ((chunk >>> 8) & 255);
                    if (thirdNext < trimmed.length()) {
                        charIndex += 4;
                        int fullChunk = chunk | alphabet.decodeChar(trimmed.charAt(thirdNext));
                        byteIndex += 3;
                        out[thirdByte] = (byte) (fullChunk & 255);
                    } else {
                        byteIndex = thirdByte;
                        charIndex = thirdNext;
                    }
                } else {
                    charIndex = secondNext;
                    byteIndex = nextByte;
                }
            }
            return byteIndex;
        }
        throw new FileFormatException("Invalid input length " + trimmed.length());
    }

    // Writes each group of three bytes as four symbols and hands the remainder to encodeBlock.
    @Override // app.core.CodecBase
    public void encodeInto(StringBuilder sb, byte[] bytes, int len) throws IOException {
        int length = bytes.length;
        AppUtils6.checkPositionIndexes(0, len, length);
        int offset = 0;
        int remaining = len;
        while (remaining >= 3) {
            int thirdOffset = offset + 2;
            // Example: bytes 0x01 0x02 0x03 give chunk 0x010203, which splits into the 6-bit
            // indexes 0, 16, 8 and 3.
            int chunk = ((bytes[offset] & 255) << 16) | ((bytes[offset + 1] & 255) << 8) | (bytes[thirdOffset] & 255);
            // Appending through Appendable declares IOException, hence the throws clause on this
            // method.
            CodecAlphabet alphabet = this.alphabet;
            ((Appendable) sb).append(alphabet.symbols[chunk >>> 18]);
            char[] symbols = alphabet.symbols;
            ((Appendable) sb).append(symbols[(chunk >>> 12) & 63]);
            ((Appendable) sb).append(symbols[(chunk >>> 6) & 63]);
            ((Appendable) sb).append(symbols[chunk & 63]);
            offset += 3;
            remaining -= 3;
        }
        // Example: with len 5 the loop runs once, then encodeBlock gets offset 3 and 2 bytes.
        if (offset < len) {
            encodeBlock(sb, bytes, offset, len - offset);
        }
    }
}
