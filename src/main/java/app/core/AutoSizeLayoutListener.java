/*
 * Reacts to layout changes of the view it is attached to, in one of two modes chosen by kind. In
 * mode 0 it measures every TextView child of a LinearLayout at its original text size. It then
 * subtracts the width taken by padding, margins and non-text children, and scales all text sizes
 * by one factor so the row fits, posting each change to its view. In the other mode it looks the
 * view up in NameStyler.styles and calls NameStyler.applyStyle again with the stored value.
 */
package app.core;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

import me.velrator.friendstime.MainActivity;
import kotlin.ranges.RangesKt;

/**
 * After layout, either shrinks the text of a row's children so they fit its width,
 * or re-applies the style recorded for a TextView.
 */
public final class AutoSizeLayoutListener implements View.OnLayoutChangeListener {
    /**
     * Kind 0 fits a LinearLayout's children to its width; any other value re-applies the style
     * stored in NameStyler.styles.
     */
    public final int kind;

    public AutoSizeLayoutListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View anchor, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0:
                String str = MainActivity.TAG;
                LinearLayout row = anchor instanceof LinearLayout ? (LinearLayout) anchor : null;
                if (row == null) {
                    return;
                }
                // This is the width left for content inside the row's own padding. A row not yet
                // measured (width 0), or one whose padding is at least its width, is skipped.
                int availableWidth = (row.getWidth() - row.getPaddingLeft()) - row.getPaddingRight();
                if (availableWidth <= 0) {
                    return;
                }
                // Collects each TextView child paired with its original size, so the second loop
                // rescales from that size rather than from a size already shrunk by an earlier
                // pass.
                ArrayList buttons = new ArrayList();
                int childCount = row.getChildCount();
                // intrinsicWidth sums the unscaled text widths. temp sums the fixed space that
                // scaling cannot reduce: text padding, margins and the widths of other children.
                float intrinsicWidth = 0.0F;
                int temp = 0;
                for (int i = 0; i < childCount; i++) {
                    View child = row.getChildAt(i);
                    ViewGroup.LayoutParams lp = child.getLayoutParams();
                    ViewGroup.MarginLayoutParams margins = lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : null;
                    int marginWidth = (margins != null ? margins.getMarginStart() : 0) + (margins != null ? margins.getMarginEnd() : 0);
                    if (child instanceof TextView) {
                        TextView textChild = (TextView) child;
                        Object tag = textChild.getTag();
                        Float storedSize = tag instanceof Float ? (Float) tag : null;
                        // The original text size is kept in the tag so that later passes scale from it.
                        float originalSize;
                        if (storedSize != null) {
                            originalSize = storedSize;
                        } else {
                            originalSize = textChild.getTextSize();
                            textChild.setTag(originalSize);
                        }
                        // Copies the view's paint so that measuring at the original size does not
                        // change the size the view currently draws with.
                        Paint measurePaint = new Paint(textChild.getPaint());
                        measurePaint.setTextSize(originalSize);
                        CharSequence text = textChild.getText();
                        String label = text != null ? text.toString() : "";
                        intrinsicWidth += measurePaint.measureText(label);
                        temp += textChild.getPaddingLeft() + textChild.getPaddingRight() + marginWidth;
                        buttons.add(new Pair2(child, originalSize));
                    } else {
                        ViewGroup.LayoutParams childParams = child.getLayoutParams();
                        // For a non-text child, the larger of its layout-param width and its
                        // measured width counts as fixed. MATCH_PARENT and WRAP_CONTENT are
                        // negative, so for those the measured width wins.
                        temp += marginWidth + Math.max(childParams != null ? childParams.width : 0, child.getWidth());
                    }
                }
                // With no measurable text (no TextView children, or only empty labels), there is
                // nothing to scale.
                if (intrinsicWidth <= 0.0F) {
                    return;
                }
                // The scale factor is the space left for text over its natural width, clamped to
                // 0.7 to 1.0. Example: available 300, fixed 60 and text 320 give 240/320 = 0.75.
                // Text of 200 gives 1.2, clamped to 1.0, so text never grows. If the fixed space
                // exceeds the available width, the negative ratio clamps to 0.7.
                float temp2 = RangesKt.coerceIn(((float) (availableWidth - temp)) / intrinsicWidth, 0.7F, 1.0F);
                Iterator iterator = buttons.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    Pair2 pair = (Pair2) next;
                    TextView textView = (TextView) pair.first;
                    float floatValue = ((Number) pair.second).floatValue();
                    // A TextView that is not visible has a ViewAnimationTask3 of kind 10 posted to
                    // it; its size is still rescaled below.
                    if (textView.getVisibility() != View.VISIBLE) {
                        textView.post(new ViewAnimationTask3(textView, 10));
                    }
                    float newTextSize = floatValue * temp2;
                    // Only changes larger than half a pixel are posted, so a size already within
                    // half a pixel of the target, as after a previous pass, is left alone.
                    if (Math.abs(textView.getTextSize() - newTextSize) > 0.5F) {
                        textView.post(new ViewUpdateTask2(textView, newTextSize, 1));
                    }
                }
                return;
            default:
                TextView styledView = anchor instanceof TextView ? (TextView) anchor : null;
                // Only TextViews registered in NameStyler.styles are restyled, and the string
                // stored for the view is passed back to applyStyle.
                String tagHost = styledView != null ? NameStyler.styles.get(styledView) : null;
                if (styledView == null || tagHost == null) {
                    return;
                }
                // Any failure while restyling is swallowed, so the layout callback always returns
                // normally.
                try {
                    NameStyler.applyStyle(styledView, tagHost);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
        }
    }
}
