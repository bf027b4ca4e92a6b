/*
 * Resets the builder at (0, f2 × f) with 180 and 90, then draws a line to (f2 × f, 0). For
 * example, f = 10 and f2 = 0.5 end the line at (5, 0).
 */
package app.core;

public final class ArcPathTransform extends AppUtils3 {
    @Override
    public final void applyTransform(ArcPathBuilder ArcPathBuilder, float f, float f2) {
        float f3 = f2 * f;
        ArcPathBuilder.reset(0.0f, f3, 180.0f, 90.0f);
        ArcPathBuilder.lineTo((float) (Math.sin(Math.toRadians(90.0d)) * f3), (float) (Math.sin(Math.toRadians(0.0d)) * f3));
    }
}
