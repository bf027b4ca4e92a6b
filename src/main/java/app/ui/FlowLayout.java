/*
 * Arranges visible children in rows from the start edge and wraps to a new row when the next child
 * would pass the inner end edge, unless singleLine is set. onMeasure runs a wrapping pass to size
 * the container, and onLayout repeats it to place each child. The two passes must keep the same
 * wrap rule, or the measured height and the rows actually laid out drift apart. onLayout also
 * counts rows into rowCount and tags each child with its zero-based row index, or -1 when it is
 * GONE.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;


public abstract class FlowLayout extends ViewGroup
{
    public int lineSpacing;
    /**
     * Pixels added after every visible child, including the last one in a row, before the next
     * child's start edge.
     */
    public int itemSpacing;
    /**
     * When true no child wraps, so every visible child stays on row 0 even past the end edge.
     */
    public boolean singleLine;
    /**
     * Written only by onLayout: 0 with no children, otherwise 1 plus one per wrap, so it is 1 even
     * if every child is GONE.
     */
    public int rowCount;
    
    public int getItemSpacing() {
        return this.itemSpacing;
    }
    
    public int getLineSpacing() {
        return this.lineSpacing;
    }
    
    public int getRowCount() {
        return this.rowCount;
    }
    
    @Override
    public final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        if (this.getChildCount() == 0) {
            this.rowCount = 0;
            return;
        }
        this.rowCount = 1;
        // Direction 1 is View.LAYOUT_DIRECTION_RTL; start and end padding swap so one start-to-end
        // walk serves both directions and is mirrored only when placing.
        final boolean rtl = this.getLayoutDirection() == 1;
        int startPadding;
        if (rtl) {
            startPadding = this.getPaddingRight();
        }
        else {
            startPadding = this.getPaddingLeft();
        }
        int endPadding;
        if (rtl) {
            endPadding = this.getPaddingLeft();
        }
        else {
            endPadding = this.getPaddingRight();
        }
        // Bottom of the last laid out child; the next line starts below it
        int lastBottom = this.getPaddingTop();
        int childStart = startPadding;
        int childTop = lastBottom;
        for (int i = 0; i < this.getChildCount(); ++i) {
            final View child = this.getChildAt(i);
            // 8 is View.GONE: such children take no space and are tagged -1 instead of a row
            // index.
            if (child.getVisibility() == 8) {
                child.setTag(2131365034, Integer.valueOf(-1));
            }
            else {
                final ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                int marginStart;
                int marginEnd;
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
                    marginStart = marginLayoutParams.getMarginStart();
                    marginEnd = marginLayoutParams.getMarginEnd();
                }
                else {
                    marginEnd = 0;
                    marginStart = 0;
                }
                // childStart is the running start edge, so the end is start plus marginStart plus
                // measured width.
                int childEnd = child.getMeasuredWidth() + (childStart + marginStart);
                final int width = right - left;
                // Example with width 300, paddings 10, itemSpacing 8 and 100-wide children: ends
                // are 110, then 218, then 326, which passes 290, so the third child restarts at 10
                // on row 2.
                if (!this.singleLine && childEnd > width - endPadding) {
                    childEnd = child.getMeasuredWidth() + (startPadding + marginStart);
                    childTop = lastBottom + this.lineSpacing;
                    ++this.rowCount;
                    childStart = startPadding;
                }
                // Zero-based row index, so the first row is tagged 0.
                child.setTag(2131365034, Integer.valueOf(this.rowCount - 1));
                lastBottom = child.getMeasuredHeight() + childTop;
                if (rtl) {
                    // Mirrors the span across the width: childStart 10 and childEnd 110 with width
                    // 300 place the child from 190 to 290.
                    child.layout(width - childEnd, childTop, width - childStart - marginStart, lastBottom);
                }
                else {
                    child.layout(childStart + marginStart, childTop, childEnd, lastBottom);
                }
                // Advances past the child, both margins and itemSpacing, e.g. 10 + 100 + 8 = 118
                // for the next child.
                childStart += child.getMeasuredWidth() + (marginStart + marginEnd) + this.itemSpacing;
            }
        }
    }
    
    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 1073741824 is EXACTLY; under UNSPECIFIED
        // the limit becomes Integer.MAX_VALUE, so nothing wraps.
        final int maxWidth = widthMode != Integer.MIN_VALUE && widthMode != 1073741824 ? Integer.MAX_VALUE : width;
        int childLeft = this.getPaddingLeft();
        int lastBottom = this.getPaddingTop();
        final int maxRight = maxWidth - this.getPaddingRight();
        int childTop = lastBottom;
        int widest = 0;
        for (int i = 0; i < this.getChildCount(); ++i) {
            final View child = this.getChildAt(i);
            if (child.getVisibility() != 8) {
                // Each child is measured with the parent's specs before the wrap test, which needs
                // its measured width.
                this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
                final ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                int leftMargin;
                int rightMargin;
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
                    leftMargin = marginLayoutParams.leftMargin;
                    rightMargin = marginLayoutParams.rightMargin;
                }
                else {
                    rightMargin = 0;
                    leftMargin = 0;
                }
                // Same wrap test as onLayout, but using left and right margins rather than start
                // and end.
                if (child.getMeasuredWidth() + (childLeft + leftMargin) > maxRight && !this.singleLine) {
                    childLeft = this.getPaddingLeft();
                    childTop = lastBottom + this.lineSpacing;
                }
                final int childRight = child.getMeasuredWidth() + (childLeft + leftMargin);
                lastBottom = child.getMeasuredHeight() + childTop;
                // widest is an absolute right edge, so it already includes paddingLeft; with no
                // visible child it stays 0.
                if (childRight > widest) {
                    widest = childRight;
                }
                childLeft = child.getMeasuredWidth() + (leftMargin + rightMargin) + this.itemSpacing + childLeft;
                // Only the last child's right margin is added, and only when that last child is
                // visible.
                if (i == this.getChildCount() - 1) {
                    widest += rightMargin;
                }
            }
        }
        final int contentWidth = this.getPaddingRight() + widest;
        final int contentHeight = this.getPaddingBottom() + lastBottom;
        // EXACTLY keeps the spec size, AT_MOST caps the content size by it (content 250, limit 400
        // gives 250), and UNSPECIFIED takes the content size.
        if (widthMode != Integer.MIN_VALUE) {
            if (widthMode != 1073741824) {
                width = contentWidth;
            }
        }
        else {
            width = Math.min(contentWidth, width);
        }
        // Height follows the same three rules with the content height.
        if (heightMode != Integer.MIN_VALUE) {
            if (heightMode != 1073741824) {
                height = contentHeight;
            }
        }
        else {
            height = Math.min(contentHeight, height);
        }
        this.setMeasuredDimension(width, height);
    }
    
    public void setItemSpacing(final int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }
    
    public void setLineSpacing(final int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }
    
    public void setSingleLine(final boolean singleLine) {
        this.singleLine = singleLine;
    }
    
    /**
     * The only constructor, so subclasses must pass context, attributes and default style through.
     */
    public FlowLayout(final Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
    }
}
