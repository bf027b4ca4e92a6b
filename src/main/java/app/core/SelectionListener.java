/*
 * Callback for the selection of the item at a given index within a Segment.
 */
package app.core;

public interface SelectionListener {
    void onSelected(Segment segment, int selectedIndex);
}
