/*
 * Long-click listener that passes its stored list item to a handler unless it was built with
 * skipAction set.
 */
package app.ui;

import android.view.View;

import app.core.ListItem;
import app.core.ValueTransform;

public final class LongClickHandler implements View.OnLongClickListener {
    public final boolean skipAction;
    public final ValueTransform handler;
    public final ListItem item;

    public LongClickHandler(boolean skipAction, ValueTransform handler, ListItem item) {
        this.skipAction = skipAction;
        this.handler = handler;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View it) {
        boolean skipAction = this.skipAction;
        ValueTransform handler = this.handler;
        ListItem item = this.item;
        if (!skipAction) {
            handler.invoke(item);
        }
        // Returns true in both cases, so Android treats the long press as consumed even when the
        // handler is skipped.
        return true;
    }
}
