/*
 * Singleton marker for a dimension with no value. UNDEFINED is the shared instance, and toString
 * names it.
 */
package app.core;

public final class DimensionUndefined extends DimensionBase {
    public static final DimensionUndefined UNDEFINED = new DimensionUndefined();

    @Override
    public final String toString() {
        return "Dimension.Undefined";
    }
}
