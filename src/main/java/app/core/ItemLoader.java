/*
 * Single-method interface whose load takes a BitmapLoadContinuation and returns an Object.
 */
package app.core;

public interface ItemLoader {
    Object load(BitmapLoadContinuation continuation);
}
