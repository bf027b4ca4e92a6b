/*
 * Wraps another ShapeTreatment and forwards each applyTranslation call with the position reduced
 * by offset. Example: offset 4 and position 10 reach the delegate as 6.
 */
package app.core;

public final class OffsetEdgeTreatment extends FileTransferUtils {
    public final ShapeTreatment delegate;
    public final float offset;

    public OffsetEdgeTreatment(ShapeTreatment delegate, float offset) {
        super(0);
        this.delegate = delegate;
        this.offset = offset;
    }

    @Override // app.core.FileTransferUtils
    public final boolean isLegacyKind() {
        // Always true, independent of the delegate.
        return true;
    }

    @Override // app.core.FileTransferUtils
    public final void applyTranslation(float length, float position, float amount, ArcPathBuilder arcPathBuilder) {
        this.delegate.applyTranslation(length, position - this.offset, amount, arcPathBuilder);
    }
}
