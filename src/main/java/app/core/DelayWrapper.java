/*
 * Returns a PercentSize corner size unchanged and wraps any other corner size in an
 * OffsetDimension shifted by the negated owner offset.
 */
package app.core;

public final class DelayWrapper {

    public final SheetController2 owner;

    public DelayWrapper(SheetController2 owner) {
        this.owner = owner;
    }

    public CornerSize applyDelay(CornerSize cw) {
        if (cw instanceof PercentSize) {
            return cw;
        }
        return new OffsetDimension(-this.owner.getOffset(), cw);
    }
}
