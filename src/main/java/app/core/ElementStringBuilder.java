/*
 * Decodes one fixed-layout bit string into bracketed-identifier text, with kind choosing the
 * layout. Kinds 0 and 1 need at least 48 bits. They append a GTIN read from bit 8, then "(392" or
 * "(393", a 2-bit value from bit 48 and ")". Kind 1 also appends a zero-padded 10-bit value read
 * from bit 50. Both then append the field text that follows. Other kinds write "(01)", a 4-bit
 * value from bit 4 and a GTIN, and hand the builder to finish starting at bit 48.
 */
package app.core;

public final class ElementStringBuilder extends ExpandedFieldDecoder {
    public final int kind;

    public ElementStringBuilder(BitBuffer bitBuffer, int i) {
        super(bitBuffer);
        this.kind = i;
    }

    @Override // app.core.ExpandedFieldDecoder
    public final String decode() throws PreallocatedException, DecodeFormatException {
        Object obj;
        int readBits;
        switch (this.kind) {
            case 0: {
                obj = this.blockIndex;
                BlockIndex index = (BlockIndex) obj;
                if (((BitBuffer) this.bits).size < 48) {
                    // Inputs shorter than 48 bits cannot hold the fixed header read below, so
                    // decoding stops with PreallocatedException.
                    throw PreallocatedException.getInstance();
                }
                StringBuilder prefixBuf = new StringBuilder();
                appendGtin(prefixBuf, 8);
                readBits = BlockIndex.readBits(48, 2, (BitBuffer) index.buffer);

                prefixBuf.append("(392");
                // The 2-bit value becomes the last digit of the identifier; for example, 3 gives
                // "(3923)".
                prefixBuf.append(readBits);
                prefixBuf.append(')');
                // Text decoded from bit 50 onward follows the closing parenthesis directly.
                String decoded = index.readField(50, null).text;
                prefixBuf.append(decoded);
                String sb2 = prefixBuf.toString();
                return sb2;
            }
            case 1: {
                obj = this.blockIndex;
                BlockIndex index = (BlockIndex) obj;
                if (((BitBuffer) this.bits).size < 48) {
                    throw PreallocatedException.getInstance();
                }
                StringBuilder prefixBuf = new StringBuilder();
                appendGtin(prefixBuf, 8);
                readBits = BlockIndex.readBits(48, 2, (BitBuffer) index.buffer);

                prefixBuf.append("(393");
                prefixBuf.append(readBits);
                prefixBuf.append(')');
                int readBits2 = BlockIndex.readBits(50, 10, (BitBuffer) index.buffer);
                // Pad the three-digit value with leading zeros
                if (readBits2 / 100 == 0) {
                    prefixBuf.append('0');
                }
                // For 7 both checks add a zero, giving "007". For 42 only the first check adds
                // one, giving "042".
                if (readBits2 / 10 == 0) {
                    prefixBuf.append('0');
                }
                prefixBuf.append(readBits2);
                // Here the free text starts at bit 60, after the 10-bit value.
                String result2 = index.readField(60, null).text;
                prefixBuf.append(result2);
                String sb3 = prefixBuf.toString();
                return sb3;
            }
            default: {
                StringBuilder prefixBuf = ViewUtils.newBuilder("(01)");
                // The length after "(01)" is passed to appendGtinAt together with the builder.
                int length = prefixBuf.length();
                obj = this.blockIndex;
                prefixBuf.append(BlockIndex.readBits(4, 4, (BitBuffer) ((BlockIndex) obj).buffer));
                appendGtinAt(prefixBuf, 8, length);
                return ((BlockIndex) obj).finish(prefixBuf, 48);
            }
        }
    }
}
