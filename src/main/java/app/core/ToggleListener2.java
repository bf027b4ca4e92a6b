/*
 * Callback reporting that the item at a position was checked or unchecked.
 */
package app.core;

public interface ToggleListener2 {
    void onItemToggled(int position, boolean checked);
}
