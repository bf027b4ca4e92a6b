/*
 * Mutable layout state: scale starts at 1.0, every other number at zero, and visible at false.
 */
package app.core;

public final class LayoutTransform {
    public int width;
    public int height;
    public float rotation;
    public float scale = 1.0f;
    public float translationX;
    public float translationY;
    public boolean visible;

    public LayoutTransform() {
    }
}
