package app.core;

import android.view.View;

/** Told when a watched view is laid out while visible (see VisibilityLayoutListener). */
public interface VisibilityCallback {
    void onVisible(View view);
}
