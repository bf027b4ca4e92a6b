/*
 * Click listener that passes a stored TextView to a stored callback. The kind chosen at
 * construction decides whether haptic feedback is played on the clicked view first.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

public final class TextClickListener2 implements View.OnClickListener {
    public final ValueTransform callback;
    public final TextView view;
    public final int kind;

    public TextClickListener2(ValueTransform callback, TextView view, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ValueTransform updatePayload = this.callback;
                TextView targetView = this.view;
                // The clicked view may differ from the stored one and only supplies the haptic
                // feedback. A null click view skips the feedback but still runs the callback.
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                updatePayload.invoke(targetView);
                break;
            default:
                ValueTransform updatePayload1 = this.callback;
                TextView targetView1 = this.view;
                updatePayload1.invoke(targetView1);
                break;
        }
    }
}
