/*
 * Two-argument callback whose three kinds all do the same thing. Each one unboxes both arguments
 * as Integer and returns the unit value, and uses the compositor only as a null check.
 */
package app.core;

public final class BinaryActionDispatcher implements ResultCallback4 {
    public final int kind;

    public final GlCompositor compositor;

    public BinaryActionDispatcher(GlCompositor compositor, int kind) {
        this.kind = kind;
        this.compositor = compositor;
    }

    @Override // app.core.ResultCallback4
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            // Unboxing throws if either argument is null or not an Integer, so callers must pass
            // two integers even though the values themselves are not used.
            case 0:
                ((Integer) first).intValue();
                ((Integer) second).intValue();
                this.compositor.getClass();
                return UnitValue.INSTANCE;
            case 1:
                ((Integer) first).intValue();
                ((Integer) second).intValue();
                this.compositor.getClass();
                return UnitValue.INSTANCE;
            default:
                ((Integer) first).intValue();
                ((Integer) second).intValue();
                this.compositor.getClass();
                return UnitValue.INSTANCE;
        }
    }
}
