/*
 * Abstract holder for two mutable float components, dx and dy, both starting at zero.
 */
package app.core;

public abstract class Vector2  {
    public float dx;
    public float dy;

    public Vector2() {
    }
}
