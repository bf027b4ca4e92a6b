/*
 * Overrides the base scale hook to interpolate between 0.4 and 1.0 by the given fraction.
 */
package app.core;

public final class AlphaInterpolator extends MultiTypeHelper {
    public AlphaInterpolator(int i) {
        super(i);
    }

    @Override
    public final float getScale(float f) {
        return MathUtils2.lerp(0.4f, 1.0f, f);
    }
}
