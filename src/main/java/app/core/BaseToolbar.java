/*
 * Abstract Toolbar that also implements CoordinatorLayout.AttachedBehavior, with a constant
 * defaultMode of 0 and a no-argument constructor.
 */
package app.core;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class BaseToolbar extends Toolbar implements CoordinatorLayout.AttachedBehavior {
    public static final int defaultMode;

    static {
        defaultMode = 0;
    }

    protected BaseToolbar() {
        super(null);
    }
}
