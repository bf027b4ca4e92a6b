/*
 * Enum of four constants without fields or methods; ordinals follow declaration order.
 */
package app.core;

public enum MediaSource2 {
    Gallery,
    Downloads,
    Shared,
    Failed
}
