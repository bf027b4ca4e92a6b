/*
 * Touch listener with two behaviours chosen by mode. Mode 0 gives a pressed feel: a haptic tick
 * and a slight shrink on press, then a return to full size on release or cancel, while still
 * letting the view handle the event. Any other mode makes ClickableSpans in a TextView tappable by
 * mapping the touch point to a character offset in the text layout.
 */
package app.ui;

import app.core.MotionPrefs;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public final class TouchEffectListener implements View.OnTouchListener {
    public final int mode;

    public TouchEffectListener(int i) {
        this.mode = i;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                switch (motionEvent.getActionMasked()) {
                    // Action 0 is ACTION_DOWN; the shrink to 97% over 90 ms is skipped when
                    // MotionPrefs reports reduced motion, but the haptic feedback is not.
                    case 0:
                        if (view != null) {
                            view.performHapticFeedback(3);
                        }
                        MotionPrefs motionPrefs = MotionPrefs.INSTANCE;
                        Context context = view.getContext();
                        context.getClass();
                        if (!MotionPrefs.isReducedMotion(context)) {
                            view.animate().scaleX(0.97f).scaleY(0.97f).setDuration(90L).start();
                            break;
                        }
                        break;
                    case 1:
                    // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL, so the view returns to full
                    // size even when the gesture is cancelled.
                    case 3:
                        AppUtils2.startDecelerated(view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120L));
                        break;
                }
                // Returning false leaves the event for the view's own click handling.
                return false;
            default:
                TextView widget = view instanceof TextView ? (TextView) view : null;
                if (widget == null) {
                    return false;
                }
                CharSequence text = widget.getText();
                Spanned spanned = text instanceof Spanned ? (Spanned) text : null;
                if (spanned == null) {
                    return false;
                }
                Layout layout = widget.getLayout();
                if (layout == null) {
                    return false;
                }
                // Moves the touch into layout coordinates: a touch at x 50 with 16 px of left
                // padding and no scroll gives x 34.
                int xInText = ((int) motionEvent.getX()) - widget.getTotalPaddingLeft();
                int x = xInText + widget.getScrollX();
                int yInText = ((int) motionEvent.getY()) - widget.getTotalPaddingTop();
                int y = yInText + widget.getScrollY();
                if (y < 0 || y > layout.getHeight()) {
                    return false;
                }
                int line = layout.getLineForVertical(y);
                float xPosition = x;
                // Touches beside a short line's text, though within its height, do not count as
                // hitting a span.
                if (xPosition < layout.getLineLeft(line) || xPosition > layout.getLineRight(line)) {
                    return false;
                }
                int offset = layout.getOffsetForHorizontal(line, xPosition);
                ClickableSpan[] spans = (ClickableSpan[]) spanned.getSpans(offset, offset, ClickableSpan.class);
                spans.getClass();
                if (spans.length == 0) {
                    return false;
                }
                // The span fires only on ACTION_UP, but true is returned for every action over a
                // span so the whole gesture is claimed; when several spans cover the offset, only
                // the first runs.
                if (motionEvent.getActionMasked() == 1) {
                    spans[0].onClick(widget);
                }
                return true;
        }
    }
}
