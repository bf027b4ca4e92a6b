/*
 * Wraps children into rows like text. onMeasure measures each visible child, starts a new line
 * when the next child would overflow the content width, and records each child's line index in
 * childLines and each line's width and height in lineWidths and lineHeights. onLayout reads those
 * records to position children, aligning each line and mirroring for right-to-left layouts, so it
 * relies on onMeasure having run for the same children. Every gap or alignment setter calls
 * requestLayout so both passes run again.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FlowLayout2 extends ViewGroup {
    public FlowLayout2(Context context) {
        super(context, (AttributeSet) null, 0);
        context.getClass();
    }

    /**
     * Entry n is the total width of line n, gaps included; filled by onMeasure and read by
     * onLayout.
     */
    public final ArrayList lineWidths = new ArrayList();
    public final ArrayList lineHeights = new ArrayList();

    /**
     * Indexed by child position; only entries for visible children are written each measure pass.
     */
    public int[] childLines = new int[0];
    /**
     * Both gaps start from the same dimension resource.
     */
    public int horizontalGap = getResources().getDimensionPixelSize(2131165420);
    public int verticalGap = getResources().getDimensionPixelSize(2131165420);
    /**
     * 1 centres each line, 2 pushes it to the end of the row, and any other value starts it at the
     * row's start.
     */
    public int lineAlignment;

    /**
     * Only margin params are accepted because both passes cast each child's params to
     * MarginLayoutParams.
     */
    @Override
    public final boolean checkLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return layoutParams instanceof ViewGroup.MarginLayoutParams;
    }

    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.MarginLayoutParams(-2, -2);
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Margin params keep their margins, null becomes the wrap-content default, and any other
        // params keep width and height with zero margins.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            return new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) layoutParams);
        }
        if (layoutParams == null) {
            return generateDefaultLayoutParams();
        }
        return new ViewGroup.MarginLayoutParams(layoutParams);
    }

    public final int getHorizontalGap() {
        return this.horizontalGap;
    }

    public final int getLineAlignment() {
        return this.lineAlignment;
    }

    public final int getVerticalGap() {
        return this.verticalGap;
    }

    /** Space between the views of a line, in pixels. */
    public final void setHGap(int gap) {
        // Stored as given; unlike setHorizontalGap, a negative value is not clamped.
        this.horizontalGap = gap;
        requestLayout();
    }

    /** Space between lines, in pixels. */
    public final void setVGap(int gap) {
        // Stored as given; unlike setVerticalGap, a negative value is not clamped.
        this.verticalGap = gap;
        requestLayout();
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft;
        boolean isRtl = getLayoutDirection() == 1;
        int availableWidth = (r - l) - (getPaddingLeft() + getPaddingRight());
        int currentY = getPaddingTop();
        int lineHeight = 0;
        int currentLineIndex = -1;
        int currentLeft = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {

            View child = getChildAt(i);
            // Visibility 8 is GONE; such children take no space and their childLines entry is
            // never read.
            if (child.getVisibility() != 8) {

                ViewGroup.LayoutParams params = child.getLayoutParams();
                params.getClass();
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) params;

                int childLineIndex = this.childLines[i];
                if (childLineIndex != currentLineIndex) {
                    // currentLineIndex starts at -1, so the vertical gap goes only between lines,
                    // never above the first.
                    if (currentLineIndex >= 0) {
                        currentY += lineHeight + this.verticalGap;
                    }

                    // New line: compute starting x based on alignment

                    Object heightObj = (childLineIndex < this.lineHeights.size()) ? this.lineHeights.get(childLineIndex) : 0;
                    heightObj.getClass();
                    // An index past the recorded lines falls back to height 0 and width 0 instead
                    // of failing.
                    lineHeight = ((Number) heightObj).intValue();
                    Object widthObj = (childLineIndex < this.lineWidths.size()) ? (Integer) this.lineWidths.get(childLineIndex) : 0;
                    widthObj.getClass();
                    int lineWidth = ((Integer) widthObj).intValue();
                    int alignment = this.lineAlignment;
                    // With availableWidth 300 and lineWidth 200, centring starts at 50 and end
                    // alignment at 100; a line wider than the row clamps to 0.
                    if (alignment == 1) {
                        currentLeft = Math.max(0, (availableWidth - lineWidth) / 2);
                    } else if (alignment != 2) {
                        currentLeft = 0;
                    } else {
                        currentLeft = Math.max(0, availableWidth - lineWidth);
                    }
                } else {

                    // Each later child on the same line is preceded by one horizontal gap.
                    currentLeft += this.horizontalGap;
                }

                currentLineIndex = childLineIndex;

                // Measured dimensions for this child

                int measuredWidth = child.getMeasuredWidth();
                int measuredHeight = child.getMeasuredHeight();
                int slotWidth = measuredWidth + lp.leftMargin + lp.rightMargin;

                // Center the child vertically within its line

                int topOffset = Math.max(0, ((lineHeight - measuredHeight) - lp.topMargin) - lp.bottomMargin) / 2;
                // Line height 40, child height 20 and margins 2 and 2 give an offset of (40 - 20 -
                // 2 - 2) / 2 = 8, so the top is currentY + 2 + 8.
                int childTop = currentY + lp.topMargin + topOffset;
                int horizontalOffset = currentLeft + (isRtl ? lp.rightMargin : lp.leftMargin);
                if (isRtl) {
                    // Right-to-left mirrors the offset from the right content edge: paddingLeft
                    // 10, availableWidth 300, offset 0 and width 50 give left 260, so the child
                    // ends at 310.
                    childLeft = ((getPaddingLeft() + availableWidth) - horizontalOffset) - measuredWidth;
                } else {
                    childLeft = getPaddingLeft() + horizontalOffset;
                }
                child.layout(childLeft, childTop, childLeft + measuredWidth, childTop + measuredHeight);
                // Advancing by the full slot, margins included, keeps the running position equal
                // to the widths onMeasure summed.
                currentLeft += slotWidth;
            }
        }
    }

    /* Measure all children into lines, accumulate dimensions, then place them in onLayout */

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Mode 0 is UNSPECIFIED and 1073741824 is EXACTLY.
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();

        // Effective width we can use to wrap lines; when unspecified, treat as infinite

        int availableWidth = widthMode == 0 ? Integer.MAX_VALUE : Math.max(0, widthSize - horizontalPadding);
        // Children get an AT_MOST spec of the content width; with no width limit the parent's spec
        // passes through unchanged.
        int childWidthSpec = widthMode == 0 ? widthMeasureSpec : View.MeasureSpec.makeMeasureSpec(Math.max(0, widthSize - horizontalPadding), Integer.MIN_VALUE);

        // (Re)allocate line index buffer if needed

        if (this.childLines.length < getChildCount()) {
            // The buffer only grows and is never shrunk, so it may hold more slots than there are
            // children.
            this.childLines = new int[getChildCount()];
        }
        // Both lists are rebuilt from scratch on every measure pass.
        this.lineWidths.clear();
        this.lineHeights.clear();
        int accumulatedWidth = 0;
        int accumulatedHeight = 0;
        int maxLineWidth = 0;
        int lineIndex = 0;
        boolean hasChildrenOnLine = false;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {

            View child = getChildAt(i);
            if (child.getVisibility() != 8) {

                ViewGroup.LayoutParams params = child.getLayoutParams();
                params.getClass();
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) params;

                // Horizontal padding is already taken out of childWidthSpec, so only margins are
                // subtracted there; the height spec subtracts padding and margins.
                child.measure(ViewGroup.getChildMeasureSpec(childWidthSpec, lp.leftMargin + lp.rightMargin, lp.width), ViewGroup.getChildMeasureSpec(heightMeasureSpec, verticalPadding + lp.topMargin + lp.bottomMargin, lp.height));

                // Compute child's full slot size including margins

                int slotWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int slotHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

                // Wrap to next line if adding this child would exceed available width

                if (hasChildrenOnLine && accumulatedWidth + this.horizontalGap + slotWidth > availableWidth) {
                    // The hasChildrenOnLine guard lets a lone child wider than the row sit on its
                    // own line. Example: available 100, gap 8, line already 60, next slot 40 gives
                    // 108 > 100, so the line closes at width 60.
                    this.lineWidths.add(Integer.valueOf(accumulatedWidth));
                    this.lineHeights.add(Integer.valueOf(accumulatedHeight));
                    maxLineWidth = Math.max(maxLineWidth, accumulatedWidth);
                    accumulatedWidth = 0;
                    accumulatedHeight = 0;
                    lineIndex++;
                    hasChildrenOnLine = false;
                }
                // The first child of a line adds no gap before it.
                accumulatedWidth += hasChildrenOnLine ? this.horizontalGap + slotWidth : slotWidth;
                accumulatedHeight = Math.max(accumulatedHeight, slotHeight);
                this.childLines[i] = lineIndex;
                hasChildrenOnLine = true;
            }
        }

        // Finalize last line

        if (hasChildrenOnLine) {
            this.lineWidths.add(Integer.valueOf(accumulatedWidth));
            this.lineHeights.add(Integer.valueOf(accumulatedHeight));
            maxLineWidth = Math.max(maxLineWidth, accumulatedWidth);
        }

        // Total height = sum of all line heights + vertical gaps + padding

        int numLines = this.lineHeights.size();
        int totalHeight = 0;
        for (int i = 0; i < numLines; i++) {
            // Lines of height 30 and 20 with a gap of 8 give 30 + 20 + 8 = 58.
            totalHeight += ((Number) this.lineHeights.get(i)).intValue() + (i > 0 ? this.verticalGap : 0);
        }

        // An exact width is used as given; otherwise the widest line plus padding is resolved
        // against the spec.
        setMeasuredDimension(widthMode == 1073741824 ? widthSize : View.resolveSize(maxLineWidth + horizontalPadding, widthMeasureSpec), View.resolveSize(totalHeight + verticalPadding, heightMeasureSpec));
    }

    public final void setHorizontalGap(int gap) {
        // Negative gaps are clamped to 0.
        this.horizontalGap = Math.max(0, gap);
        requestLayout();
    }

    public final void setLineAlignment(int alignment) {
        this.lineAlignment = alignment;
        requestLayout();
    }

    public final void setVerticalGap(int gap) {
        this.verticalGap = Math.max(0, gap);
        requestLayout();
    }

    @Override
    public final boolean shouldDelayChildPressedState() {
        // Children show their pressed state right away rather than after the tap delay.
        return false;
    }

}
