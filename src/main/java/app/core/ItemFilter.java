/*
 * Filter contract: accept tests one Size2 item, and isActive reports whether filtering applies.
 */
package app.core;

public interface ItemFilter {
    boolean accept(Size2 item);

    boolean isActive();
}
