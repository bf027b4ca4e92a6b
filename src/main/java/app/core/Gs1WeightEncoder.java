/*
 * Formats a 60-bit GS1 weight field as text: a fixed leading part, then a 15-bit value zero-padded
 * behind an application identifier. The weight code picks the identifier and how the raw value is
 * mapped. decode() drives the output through the inherited appendLeading and appendZeroPadded
 * helpers, which call back into mapValue and appendPart.
 */
package app.core;

public final class Gs1WeightEncoder extends ZeroPaddedFormatter {

    public final int gs1WeightCode;

    public Gs1WeightEncoder(BitVector information, int gs1WeightCode) {
        super(information);
        this.gs1WeightCode = gs1WeightCode;
    }

    @Override
    public final int mapValue(int originalValue) {
        switch (gs1WeightCode) {
            case 0:
                return originalValue;
            case 1:
            default:
                return originalValue < 10000 ? originalValue : originalValue - 10000;
        }
    }

    @Override
    public final void appendPart(StringBuilder buf, int dyIndex) {
        switch (gs1WeightCode) {
            case 0:
                buf.append("(3103)");
                break;
            default:
                // The same 10000 threshold picks the identifier: 9999 gives "(3202)" and 10000
                // gives "(3203)".
                if (dyIndex < 10000) {
                    buf.append("(3202)");
                } else {
                    buf.append("(3203)");
                }
                break;
        }
    }



    @Override
    public final String decode() throws PreallocatedException {
        BitVector information = (BitVector) source;
        // Any input that is not exactly 60 bits throws the shared preallocated exception, so
        // nothing is formatted.
        if (information.size != 60) {
            throw PreallocatedException.getInstance();
        }

        StringBuilder buff = new StringBuilder();

        appendLeading(buff, 5);
        appendZeroPadded(buff, 45, 15);

        return buff.toString();
    }
}
