package app.ui;

import android.view.View;

/** One card of a {@link MessageStack}: its view and the timed task that will dismiss it. */
public final class StackEntry {
    public final View view;
    public StackTask dismissTask;

    public StackEntry(View view) {
        this.view = view;
    }
}
