/*
 * Decodes a fixed 60-bit payload into text: appendGtin writes the first part, then appendWeight
 * writes a weight. The DecoderBase hooks overridden here pick a bracketed prefix and adjust the
 * raw weight according to variant.
 */
package app.ui;

public final class WeightDecoder extends DecoderBase {
    public final int variant;

    public WeightDecoder(DecodedBits decodedBits, int variant) {
        super(decodedBits);
        this.variant = variant;
    }

    @Override // app.ui.DecoderBase
    public final void appendWeightCode(StringBuilder sb, int i) {
        switch (this.variant) {
            case 0:
                sb.append("(3103)");
                return;
            default:
                // Non-zero variants switch on 10000: 9999 gives "(3202)" and 12345 gives "(3203)".
                if (i < 10000) {
                    sb.append("(3202)");
                } else {
                    sb.append("(3203)");
                }
                return;
        }
    }

    @Override // app.ui.DecoderBase
    public final int adjustWeight(int i) {
        switch (this.variant) {
            case 0:
                break;
            default:
                if (i < 10000) {
                    break;
                }
                // Matches the prefix choice: 12345 under a non-zero variant becomes 2345, while
                // variant 0 returns every value unchanged.
                i -= 10000;
                break;
        }
        return i;
    }

    @Override // app.ui.DecoderBase
    public final String decode() throws DecodeException {
        // Any bit length other than 60 fails with DecodeException before anything is appended.
        if (((DecodedBits) this.bits).length != 60) {
            throw DecodeException.create();
        }
        StringBuilder sb = new StringBuilder();
        appendGtin(sb, 5);
        appendWeight(sb, 45, 15);
        return sb.toString();
    }
}
