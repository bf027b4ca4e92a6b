/*
 * Draws a rounded card holding a simple bar chart. drawChart fills and outlines the whole view,
 * draws two horizontal grid lines inside a padded plot area, and scales one bar per entry of
 * values against the largest entry. It then writes that maximum above the plot and the first and
 * last labels along the bottom. values and labels start as the empty list and are read again on
 * every draw. onDraw wraps drawChart and discards any Throwable, so a failure mid-draw leaves the
 * frame partly drawn instead of propagating.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.CreatorStudioActivity;

public final class BarChartView extends View {
    public final Paint barPaint;
    public final RectF barRect;
    public final RectF backgroundRect;
    /**
     * Every size below is a dp count multiplied by density; at density 2.0, for example, the 14 dp
     * corner radius becomes 28 px.
     */
    public final float density = getResources().getDisplayMetrics().density;
    public final Paint fillPaint;
    public final Paint gridPaint;
    /**
     * Only the first and last entries are ever drawn.
     */
    public List labels;
    public final Paint labelPaint;
    public final Paint strokePaint;
    public final Paint valuePaint;
    /**
     * Entries are read as Number via intValue, and negative entries are drawn with zero height.
     */
    public List values;

    public BarChartView(CreatorStudioActivity activity, int barColor) {
        super(activity);
        EmptyList emptyList = EmptyList.INSTANCE;
        this.values = emptyList;
        this.labels = emptyList;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which every paint here uses.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(AppUtils4.colorRes(2131099690));
        this.fillPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        float f = 1.0f * this.density;
        paint2.setStrokeWidth(f);
        paint2.setColor(AppUtils4.colorRes(2131099719));
        this.strokePaint = paint2;
        Paint paint3 = new Paint(1);
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setStrokeWidth(f);
        paint3.setColor(AppUtils4.colorRes(2131099718));
        this.gridPaint = paint3;
        Paint paint4 = new Paint(1);
        paint4.setStyle(Paint.Style.FILL);
        paint4.setColor(barColor);
        this.barPaint = paint4;
        Paint paint5 = new Paint(1);
        paint5.setColor(AppUtils4.colorRes(2131099698));
        paint5.setTextSize(9.0f * this.density);
        this.labelPaint = paint5;
        Paint paint6 = new Paint(1);
        paint6.setColor(AppUtils4.colorRes(2131099699));
        paint6.setTextSize(10.0f * this.density);
        paint6.setTypeface(Typefaces.bold);
        this.valuePaint = paint6;
        // Both rectangles are reset and reused on each draw, so drawing allocates none.
        this.backgroundRect = new RectF();
        this.barRect = new RectF();
    }

    public final void drawChart(Canvas canvas) {
        float width = (float) getWidth();
        float height = (float) getHeight();
        // Before layout, width and height are 0, so nothing is drawn.
        if (width <= 0.0f || height <= 0.0f) {
            return;
        }
        float dp = this.density;
        float cornerRadius = 14.0f * dp;
        // Insetting by half of the 1 dp stroke width keeps the outline's stroke inside the view
        // bounds.
        float inset = 0.5f * dp;
        this.backgroundRect.set(inset, inset, width - inset, height - inset);
        canvas.drawRoundRect(this.backgroundRect, cornerRadius, cornerRadius, this.fillPaint);
        canvas.drawRoundRect(this.backgroundRect, cornerRadius, cornerRadius, this.strokePaint);
        float left = 10.0f * dp;
        float top = 20.0f * dp;
        float right = width - left;
        float chartWidth = right - left;
        // The 20 dp top padding is used at both top and bottom: with height 200 px and density 2,
        // top is 40 and chartHeight is 200 - 40 - 40 = 120.
        float chartHeight = (height - top) - top;
        if (chartWidth <= 0.0f || chartHeight <= 0.0f) {
            return;
        }
        // i takes the values 1 and 2, giving lines at one third and two thirds of the plot height
        // and none on its edges.
        for (int i = 1; i < 3; i++) {
            float y = (chartHeight * ((float) i)) / 3.0f;
            canvas.drawLine(left, y + top, left + chartWidth, y + top, this.gridPaint);
        }
        int size = this.values.size();
        if (size == 0) {
            return;
        }
        Iterator it = this.values.iterator();
        // max starts at 0, so a list that is all zeros or negatives leaves max at 0.
        int max = 0;
        while (it.hasNext()) {
            int value = ((Number) it.next()).intValue();
            if (value > max) {
                max = value;
            }
        }
        float maxValue = (float) max;
        // A divisor of 1 avoids dividing by zero; in that case every value is at most 0 and is
        // clamped to 0, so all bars have height 0.
        if (max <= 0) {
            maxValue = 1.0f;
        }
        float slotWidth = chartWidth / ((float) size);
        // Bars take 60% of their slot, capped at 24 dp: with chartWidth 300 px and 5 values the
        // slot is 60 and the bar is 36, below the 48 px cap at density 2.
        float barWidth = Math.min(slotWidth * 0.6f, dp * 24.0f);
        int index = 0;
        while (index < size) {
            float halfSlot = slotWidth / 2.0f;
            // Each bar is centered in its slot, so index 0 sits at left + 30 when slots are 60 px
            // wide.
            float centerX = halfSlot + left + (((float) index) * slotWidth);
            int barValue = ((Number) this.values.get(index)).intValue();
            if (barValue < 0) {
                barValue = 0;
            }
            // The largest value fills the whole chartHeight, and the other bars scale linearly
            // from the shared bottom edge.
            float barHeight = chartHeight * (((float) barValue) / maxValue);
            RectF rectF = this.barRect;
            float bottom = top + chartHeight;
            float halfBar = barWidth / 2.0f;
            rectF.set(centerX - halfBar, bottom - barHeight, centerX + halfBar, bottom);
            float barRadius = dp * 3.0f;
            canvas.drawRoundRect(this.barRect, barRadius, barRadius, this.barPaint);
            index++;
        }
        // The maximum is drawn with its baseline 6 dp above the plot top, and only when some value
        // is positive.
        if (max > 0) {
            canvas.drawText(getContext().getString(2131965813, Integer.valueOf(max)), left, top - (dp * 6.0f), this.valuePaint);
        }
        if (this.labels.isEmpty()) {
            return;
        }
        // The list is already known to be non-empty, so a null here means a null element, which
        // becomes "" and is then skipped as blank.
        String first = (String) CollectionsKt.firstOrNull(this.labels);
        String last = "";
        if (first == null) {
            first = "";
        }
        String lastLabel = (String) CollectionsKt.lastOrNull(this.labels);
        if (lastLabel != null) {
            last = lastLabel;
        }
        // With a single label, first and last are the same string, so it is drawn at both the left
        // and the right edge.
        if (!StringUtils.isBlank(first)) {
            canvas.drawText(first, left, height - (5.0f * dp), this.labelPaint);
        }
        if (StringUtils.isBlank(last)) {
            return;
        }
        // Right-aligned: x is right minus the measured text width, so the label ends at the plot's
        // right edge, with its baseline 5 dp above the bottom.
        canvas.drawText(last, right - this.labelPaint.measureText(last), height - (dp * 5.0f), this.labelPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Any Throwable from drawing is swallowed here.
        try {
            drawChart(canvas);
        } catch (Throwable ignored) {
        }
    }
}
