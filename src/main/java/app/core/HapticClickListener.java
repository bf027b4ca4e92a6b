/*
 * Passes its stored string to a callback on click, and for kind 0 first gives haptic feedback on
 * the clicked view.
 */
package app.core;

import android.view.View;

public final class HapticClickListener implements View.OnClickListener {
    public final int kind;
    public final ValueTransform callback;
    public final String value;

    public HapticClickListener(int kind, ValueTransform valueTransform, String value) {
        this.kind = kind;
        this.callback = valueTransform;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 calls the callback and returns; kind 0 leaves the switch through
        // its empty case and carries on below.
        switch (this.kind) {
            default: {
                this.callback.invoke(this.value);
                return;
            }
            case 0:
        }
        if (view != null) {
            view.performHapticFeedback(3);
        }
        this.callback.invoke(this.value);
    }
}
