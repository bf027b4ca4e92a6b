/*
 * Gives a touch listener two behaviours, chosen by mode. Mode 0 gives press feedback: on
 * ACTION_DOWN a haptic tick and a shrink to 97% over 90 ms (skipped when animations are disabled),
 * and on ACTION_UP or ACTION_CANCEL a return to full size over 120 ms. It always returns false, so
 * the view's own click handling still runs. Any other mode hit-tests the touch against the text of
 * a TextView. It consumes the gesture when the touch lands on a ClickableSpan, and it fires that
 * span's onClick on ACTION_UP.
 */
package app.core;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public final class TouchEffectListener implements View.OnTouchListener {
    public final int mode;

    public TouchEffectListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(final View view, MotionEvent event) {
        TextView textView;
        CharSequence text;
        Spanned spanned;
        Layout layout;
        int x;
        int y;
        switch (this.mode) {
            case 0:
                // Press feedback: haptic and slight shrink
                int actionMasked = event.getActionMasked();
                // Masked actions 0, 1 and 3 are DOWN, UP and CANCEL; every other action is
                // ignored.
                if (actionMasked != 0) {
                    if (actionMasked != 1 && actionMasked != 3) {
                        return false;
                    }
                    ViewUtils.applyAnimation(view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120L));
                } else {
                    if (view != null) {
                        view.performHapticFeedback(3);
                    }
                    StreamGridBuilder streamGridBuilder = StreamGridBuilder.instance;
                    Context context = view.getContext();
                    context.getClass();
                    if (!StreamGridBuilder.isAnimationDisabled(context)) {
                        view.animate().scaleX(0.97f).scaleY(0.97f).setDuration(90L).start();
                    }
                    return false;
                }
                break;
            default:
                // Forwards taps on clickable spans of a TextView
                if (view instanceof TextView) {
                    textView = (TextView) view;
                } else {
                    textView = null;
                }
                boolean z = false;
                if (textView == null) {
                    spanned = null;
                } else {
                    text = textView.getText();
                    spanned = text instanceof Spanned ? (Spanned) text : null;
                }
                if (spanned == null || (layout = textView.getLayout()) == null) {
                    return false;
                }
                // Turns view coordinates into text-layout coordinates by removing the padding and
                // adding the scroll; for example x 50, left padding 10 and scrollX 0 give 40.
                x = (((int) event.getX()) - textView.getTotalPaddingLeft()) + textView.getScrollX();
                y = (((int) event.getY()) - textView.getTotalPaddingTop()) + textView.getScrollY();
                if (y < 0 || y > layout.getHeight()) {
                    return false;
                }
                int lineForVertical = layout.getLineForVertical(y);
                // A touch beside the text of its line counts as a miss, so tapping the empty space
                // after a short line does not trigger a span near its end.
                if (x >= layout.getLineLeft(lineForVertical) && x <= layout.getLineRight(lineForVertical)) {
                    z = true;
                }
                if (!z) {
                    return false;
                }
                int offsetForHorizontal = layout.getOffsetForHorizontal(lineForVertical, x);
                ClickableSpan[] spans = spanned.getSpans(offsetForHorizontal, offsetForHorizontal, ClickableSpan.class);
                spans.getClass();
                // With no span under the touch, false lets the event go on to the view's normal
                // handling.
                if (spans.length == 0) {
                    return false;
                }
                // Only the first span at the offset is clicked, and only on ACTION_UP. Returning
                // true on the other actions keeps the gesture with this listener.
                if(event.getActionMasked() == 1) {
                    ClickableSpan clickableSpan = spans[0];
                    clickableSpan.onClick(textView);
                }
                return true;
        }
        // Reached after mode 0 handles ACTION_UP or ACTION_CANCEL; false lets the view finish its
        // own click.
        return false;
    }
}
