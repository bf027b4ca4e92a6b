package app.core;

/**
 * One vertical block of a share card (BitmapSaver): its height, the gap above it, and the drawer
 * that paints it at (canvas, x, y).
 */
public final class Block {
    public final float height;
    public final float marginTop;
    public final TripleParamFunction draw;

    public Block(float height, float marginTop, TripleParamFunction draw) {
        this.height = height;
        this.marginTop = marginTop;
        this.draw = draw;
    }
}
