/*
 * Places children in rows from the start edge, wrapping to a new row when a child would pass the
 * available width, unless singleLine is set. onMeasure walks the visible children to find the
 * farthest right edge and the bottom of the last child, then fits those to the measure specs.
 * onLayout repeats the walk with the final width, positions each child and tags it with its
 * zero-based row index. itemSpacing separates children within a row and lineSpacing separates
 * rows. Gone children are skipped in both passes.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public abstract class FlowLayout extends ViewGroup {
    public int itemSpacing = 0;
    public int lineSpacing = 0;
    public boolean singleLine = false;
    /**
     * Number of rows used by the most recent onLayout, and 0 when there are no children. Only
     * onLayout sets it.
     */
    public int rowCount = 0;


    public int getItemSpacing() {
        return this.itemSpacing;
    }

    public int getLineSpacing() {
        return this.lineSpacing;
    }

    public int getRowCount() {
        return this.rowCount;
    }

    @Override // android.view.ViewGroup
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() == 0) {
            this.rowCount = 0;
            return;
        }
        this.rowCount = 1;
        // 1 is View.LAYOUT_DIRECTION_RTL. In RTL the start padding is the right padding, and each
        // child's start-relative span is mirrored when it is placed.
        boolean isRtl = getLayoutDirection() == 1;
        int paddingStart;
        if (isRtl) {
            paddingStart = getPaddingRight();
        } else {
            paddingStart = getPaddingLeft();
        }
        int paddingEnd = isRtl ? getPaddingLeft() : getPaddingRight();
        int childBottom = getPaddingTop();
        int childStart = paddingStart;
        int childTop = childBottom;
        for (int index = 0; index < getChildCount(); index++) {
            View childAt = getChildAt(index);
            // 8 is View.GONE. Gone children take no space and get the row tag -1 instead of a row
            // index.
            if (childAt.getVisibility() == 8) {
                childAt.setTag(2131365034, -1);
            } else {
                ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                int marginStart;
                int marginEnd;
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginStart = marginLayoutParams.getMarginStart();
                    marginEnd = marginLayoutParams.getMarginEnd();
                } else {
                    marginEnd = 0;
                    marginStart = 0;
                }
                // childEnd is the child's far edge measured from the start side, including its
                // start margin. Example: childStart 16, marginStart 4 and measured width 100 give
                // childEnd 120.
                int childEnd = childAt.getMeasuredWidth() + childStart + marginStart;
                int width = right - left;
                // Wrap to the next row when the child does not fit
                if (!this.singleLine && childEnd > width - paddingEnd) {
                    // The new row restarts at the start padding, and its top is lineSpacing below
                    // the bottom of the most recently placed child.
                    childEnd = childAt.getMeasuredWidth() + (paddingStart + marginStart);
                    childTop = childBottom + this.lineSpacing;
                    this.rowCount++;
                    childStart = paddingStart;
                }
                // Stores the zero-based row index under the same tag key that gone children get -1
                // under.
                childAt.setTag(2131365034, Integer.valueOf(this.rowCount - 1));
                childBottom = childAt.getMeasuredHeight() + childTop;
                if (isRtl) {
                    // Mirrors the span about the width. Example: width 300, childStart 16,
                    // marginStart 4 and childEnd 120 place the child from 180 to 280.
                    childAt.layout(width - childEnd, childTop, width - childStart - marginStart, childBottom);
                } else {
                    childAt.layout(childStart + marginStart, childTop, childEnd, childBottom);
                }
                // Advances past the child, both of its margins and itemSpacing to where the next
                // child starts.
                childStart += childAt.getMeasuredWidth() + (marginStart + marginEnd) + this.itemSpacing;
            }
        }
    }

    @Override // android.view.View, android.view.ViewGroup
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int size2 = View.MeasureSpec.getSize(heightMeasureSpec);
        int mode2 = View.MeasureSpec.getMode(heightMeasureSpec);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 1073741824 is EXACTLY. With an UNSPECIFIED
        // width there is no wrap limit, so every child stays on one row.
        int maxWidth = mode != Integer.MIN_VALUE && mode != 1073741824 ? Integer.MAX_VALUE : size;
        int childLeft = getPaddingLeft();
        int childBottom = getPaddingTop();
        int maxRight = maxWidth - getPaddingRight();
        int childTop = childBottom;
        int maxChildRight = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View childAt = getChildAt(index);
            if (childAt.getVisibility() != 8) {
                measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
                ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                int leftMargin;
                int rightMargin;
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    leftMargin = marginLayoutParams.leftMargin;
                    rightMargin = marginLayoutParams.rightMargin;
                } else {
                    rightMargin = 0;
                    leftMargin = 0;
                }
                // This pass uses left and right margins and the left padding whatever the layout
                // direction, while onLayout uses start and end values.
                if (childAt.getMeasuredWidth() + childLeft + leftMargin > maxRight && !this.singleLine) {
                    childLeft = getPaddingLeft();
                    childTop = childBottom + this.lineSpacing;
                }
                int childRight = childAt.getMeasuredWidth() + childLeft + leftMargin;
                // After the loop, childBottom is the bottom of the last visible child, and that
                // gives the content height.
                childBottom = childAt.getMeasuredHeight() + childTop;
                if (childRight > maxChildRight) {
                    maxChildRight = childRight;
                }
                childLeft = childAt.getMeasuredWidth() + (leftMargin + rightMargin) + this.itemSpacing + childLeft;
                // The right margin is added to the content width only for the final child, and
                // only if that child is visible.
                if (index == getChildCount() - 1) {
                    maxChildRight += rightMargin;
                }
            }
        }
        int finalWidth = getPaddingRight() + maxChildRight;
        int finalHeight = getPaddingBottom() + childBottom;
        // EXACTLY keeps the spec size, AT_MOST takes the smaller of content and spec, and
        // UNSPECIFIED takes the content size. Example: content width 250 under AT_MOST 200 gives
        // 200. Height follows the same rule.
        if (mode != Integer.MIN_VALUE) {
            if (mode != 1073741824) {
                size = finalWidth;
            }
        } else {
            size = Math.min(finalWidth, size);
        }
        if (mode2 != Integer.MIN_VALUE) {
            if (mode2 != 1073741824) {
                size2 = finalHeight;
            }
        } else {
            size2 = Math.min(finalHeight, size2);
        }
        setMeasuredDimension(size, size2);
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    public FlowLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
