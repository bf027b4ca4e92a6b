/*
 * Forwards a click to a callback together with the entry it was built for. Action 0 calls the
 * callback directly; any other action first asks the clicked view for haptic feedback.
 */
package app.core;

import android.view.View;

public final class ActionClickListener3 implements View.OnClickListener {

    public final int action;

    public final ValueTransform callback;

    public final IndexedEntry entry;

    public ActionClickListener3(ValueTransform callback, IndexedEntry entry, int i) {
        this.action = i;
        this.callback = callback;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        IndexedEntry entry = this.entry;
        ValueTransform callback = this.callback;
        switch (i) {
            case 0:
                callback.invoke(entry);
                return;
            default:
                // The null check lets the callback still run when the click arrives without a
                // view.
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                callback.invoke(entry);
                return;
        }
    }
}
