/*
 * Runnable that defers one Toolbar call: mode 0 collapses the expanded action view, and any other
 * mode invalidates the menu.
 */
package app.core;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarAction implements Runnable {
    public final int mode;
    public final Toolbar toolbar;

    public ToolbarAction(Toolbar toolbar, int mode) {
        this.mode = mode;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> this.toolbar.collapseActionView();
            default -> this.toolbar.invalidateMenu();
        }
    }
}
