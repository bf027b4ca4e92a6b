/*
 * Mutable holder of size, visibility, level and two untyped object slots.
 */
package app.core;

public final class SlotState {
    public int width;
    public int height;
    public boolean visible;
    public int level;
    public Object tag;
    public Object payload;
}
