/*
 * Maps an Integer to that value times a fixed factor, truncated toward zero; for example, 7 with
 * factor 1.5 gives 10.
 */
package app.core;

public final class ScaleMapper implements ValueTransform {
    public final float factor;

    public ScaleMapper(float f) {
        this.factor = f;
    }

    @Override
    public final Object invoke(Object obj) {
        return Integer.valueOf((int) (((Integer) obj).intValue() * this.factor));
    }
}
