/*
 * Read-only view of a laid-out item's size, margins and layout parameters.
 */
package app.core;

import android.view.ViewGroup;

public interface Measurable {
    int getLeftMargin();
    ViewGroup.LayoutParams getLayoutParams();
    int getHeight();
    int getWidth();
    int getTopMargin();
}
