/*
 * Click handler that runs ViewEffects.handleClick on the TextView given at construction and then
 * invokes the action. All three branches of the variant switch perform the same two steps, so
 * variant does not change what a click does.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import me.velrator.friendstime.SpontanActivity;

public final class TextClickListener implements View.OnClickListener {
    public final int variant;
    public final Action action;
    public final TextView view;

    public TextClickListener(TextView textView, Action action, int variant) {
        this.variant = variant;
        this.view = textView;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int variant = this.variant;
        Action action = this.action;
        TextView textView = this.view;
        switch (variant) {
            case 0: {
                ViewEffects.handleClick(textView);
                action.invoke();
                return;
            }
            case 1: {
                ViewEffects.handleClick(textView);
                action.invoke();
                return;
            }
            default: {
                int none = SpontanActivity.NONE;
                ViewEffects.handleClick(textView);
                action.invoke();
                return;
            }
        }
    }
}
