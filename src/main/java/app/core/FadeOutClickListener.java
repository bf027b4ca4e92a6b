/*
 * Handles only the first click: it fades a LinearLayout out while sliding it up 20dp over 180 ms,
 * then runs a TaskRunnable13 built from the layout and its container. The shared BooleanHolder
 * blocks repeat clicks, so once it is set, later clicks do nothing. Kind 0 invokes the action
 * directly, right after starting the animation. Any other kind wraps the action in an
 * AdminClickAction and passes it to the end task instead of calling it.
 */
package app.core;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class FadeOutClickListener implements View.OnClickListener {
    public final BooleanHolder state;
    public final ViewGroup container;
    public final LinearLayout view;
    public final Action action;
    public final int kind;

    public FadeOutClickListener(BooleanHolder booleanHolder, ViewGroup viewGroup, LinearLayout linearLayout, Action action, int i) {
        this.kind = i;
        this.state = booleanHolder;
        this.container = viewGroup;
        this.view = linearLayout;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // The flag is set before the animation starts, so a second tap during the fade is
                // ignored.
                if (!this.state.value) {
                    BooleanHolder booleanHolder = this.state;
                    booleanHolder.value = true;
                    ViewGroup viewGroup = this.container;
                    LinearLayout linearLayout = this.view;

                    TaskRunnable13 taskRunnable13 = new TaskRunnable13(linearLayout, viewGroup, null, 18);

                    try {
                        // applyDimension with unit 1 (dp) converts 20 to pixels, for example 60 px
                        // at density 3. The value is negated so the view moves upward as it fades.
                        linearLayout.animate().alpha(0.0f).translationY(-(float)(int)TypedValue.applyDimension(1, 20.0f, linearLayout.getContext().getResources().getDisplayMetrics())).setDuration(180L).withEndAction(taskRunnable13).start();
                    }
                    catch (Throwable th) {
                        // If starting the animation throws, the end task runs at once, so the
                        // completion step still happens without the animation.
                        taskRunnable13.run();
                    }
                    try {
                        this.action.invoke();
                    }
                    catch (Throwable th) {
                        // Failures of the action are ignored
                    }
                }
                return;
            }
            default: {
                if (!this.state.value) {
                    BooleanHolder booleanHolder = this.state;
                    booleanHolder.value = true;
                    ViewGroup viewGroup = this.container;
                    LinearLayout linearLayout = this.view;
                    // Here the action is not invoked directly; it only reaches the end task,
                    // wrapped as AdminClickAction kind 9.
                    AdminClickAction adminClickAction = new AdminClickAction(9, this.action);

                    TaskRunnable13 taskRunnable13 = new TaskRunnable13(linearLayout, viewGroup, adminClickAction, 18);

                    try {
                        linearLayout.animate().alpha(0.0f).translationY(-(float)(int)TypedValue.applyDimension(1, 20.0f, linearLayout.getContext().getResources().getDisplayMetrics())).setDuration(180L).withEndAction(taskRunnable13).start();
                    }
                    catch (Throwable th) {
                        // Same fallback as kind 0: a failed animation start runs the end task
                        // immediately.
                        taskRunnable13.run();
                    }
                }
                return;
            }
        }
    }
}
