/*
 * Holds an x/y position together with a TripleParamFunction; all three are fixed when the object
 * is built.
 */
package app.core;

public final class PointInfo {
    public final TripleParamFunction point;
    public final float x;
    public final float y;

    public PointInfo(float x, float y, TripleParamFunction point) {
        this.x = x;
        this.y = y;
        this.point = point;
    }
}
