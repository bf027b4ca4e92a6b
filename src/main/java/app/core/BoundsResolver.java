package app.core;

public abstract class BoundsResolver {
    // Pixel extents resolve to their size; otherwise the fit mode picks the extreme bound.
    public static final int boundFor(Extent extent, FitMode fitMode) {
        if (extent instanceof PixelSize) {
            return ((PixelSize) extent).pixels;
        }
        // Ordinal 0 gives Integer.MIN_VALUE and 1 gives Integer.MAX_VALUE, so reordering FitMode's
        // constants changes the result; any other ordinal is rejected.
        int ordinal = fitMode.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                return Integer.MAX_VALUE;
            }
            MultiTypeHandler.throwUnsupportedOperation();
            return 0;
        }
        return Integer.MIN_VALUE;
    }
}
