/*
 * Forwards each click to a ValueTransform along with the clicked view. Kind 2 first performs
 * haptic feedback constant 3 on the view; the other kinds just forward the click.
 */
package app.core;

import android.view.View;

public final class ViewClickListener2 implements View.OnClickListener {
    public final int kind;
    public final ValueTransform action;

    public ViewClickListener2(int i, ValueTransform valueTransform) {
        this.kind = i;
        this.action = valueTransform;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (this.kind) {
            case 0 :
                this.action.invoke(view);
                return;
            case 1 :
                this.action.invoke(view);
                return;
            case 2 :
                // Only the haptic call is guarded, so the action still runs when the view is null.
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                this.action.invoke(view);
                return;
            default :
                this.action.invoke(view);
                return;
        }
    }
}
