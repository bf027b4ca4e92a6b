/*
 * Draws a chart with two bars per item: each DailyStat in bars gets its views as a bar in
 * positiveColor and its clicks as a bar beside it in negativeColor, both scaled against
 * selectedBar. onDraw keeps a text band at the top and at the bottom, draws a baseline, gives each
 * item an equal slot and calls drawBar twice per slot, then draws the three labels.
 * formatShortDate is a separate static helper for turning yyyy-MM-dd strings into the default
 * locale's month-day form.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.velrator.friendstime.LinktreeStatsActivity;

public final class BarChartView2 extends View {
    public List bars;
    public String bottomLabel;
    public final Paint barPaint;
    public final RectF barRect;
    public final Paint gridPaint;
    public final int negativeColor;
    public final int positiveColor;
    /**
     * Value that maps to full bar height; onDraw raises zero or negative values to 1, so it is
     * never a zero divisor.
     */
    public int selectedBar;
    public final Paint textPaint;
    public String topLabel;
    public String trailingLabel;

    public BarChartView2(LinktreeStatsActivity activity) {
        super(activity);
        this.bars = EmptyListHolder.INSTANCE;
        this.topLabel = "";
        this.bottomLabel = "";
        this.trailingLabel = "";
        this.positiveColor = ContextCompat.getColor(activity, 2131099694);
        this.negativeColor = ContextCompat.getColor(activity, 2131099684);
        this.barPaint = new Paint(1);
        this.gridPaint = new Paint(1);
        this.textPaint = new Paint(1);
        this.barRect = new RectF();
        this.gridPaint.setColor(ContextCompat.getColor(activity, 2131099719));
        this.gridPaint.setStrokeWidth(1.0f * activity.getResources().getDisplayMetrics().density);
        this.textPaint.setColor(ContextCompat.getColor(activity, 2131099698));
        // Unit 2 is COMPLEX_UNIT_SP, so labels are 11sp and follow the user's font scale.
        this.textPaint.setTextSize(TypedValue.applyDimension(2, 11.0f, activity.getResources().getDisplayMetrics()));
    }

    /**
     * Blank or null input gives an empty string; a string that fails to parse comes back
     * unchanged.
     */
    public static String formatShortDate(String str) {
        if (str == null || StringUtils.isBlank(str)) {
            return "";
        }
        try {
            Date dateParse = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(str);
            if (dateParse == null) {
                return str;
            }
            String skeleton = DateFormat.getBestDateTimePattern(Locale.getDefault(), "Md");
            String str2 = new SimpleDateFormat(skeleton, Locale.getDefault()).format(dateParse);
            str2.getClass();
            return str2;
        } catch (Exception unused) {
            return str;
        }
    }

    /**
     * Draws value i against maximum i2 between top f3 and baseline f4, at x f with width f2.
     * Height is i*(f4-f3)/i2, at least 2dp and capped at the full range; sides are inset by
     * min(1dp, 15% of width). Example: range 200px, value 5, max 10 gives a 100px bar, and value
     * 30 gives 200px.
     */
    public final void drawBar(Canvas canvas, float f, float f2, int i, int i2, float f3, float f4, int i3, float f5) {
        if (i <= 0 || f2 <= 0.0f) {
            return;
        }
        float f6 = getResources().getDisplayMetrics().density;
        float f7 = f4 - f3;
        float fIntrinsicMax = Math.max(2.0f * f6, (i * f7) / i2);
        float f8 = 0.15f * f2;
        float fMin = Math.min(1.0f * f6, f8);
        float fMin2 = f4 - Math.min(fIntrinsicMax, f7);
        RectF rectF = this.barRect;
        rectF.set(f + fMin, fMin2, (f + f2) - fMin, f4);
        Paint paint = this.barPaint;
        paint.setColor(i3);
        canvas.drawRoundRect(rectF, f5, f5, paint);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        canvas.getClass();
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        if (width <= 0.0f || height <= 0.0f) {
            return;
        }
        float f = getResources().getDisplayMetrics().density;
        Paint paint = this.textPaint;
        float textHeight = paint.descent() - paint.ascent();
        float fAscent = textHeight + (4.0f * f);
        // The baseline sits one text line plus 4dp above the bottom; if it meets the top band
        // there is no room for bars and nothing more is drawn.
        float f2 = (height - textHeight) - (4.0f * f);
        if (f2 <= fAscent) {
            return;
        }
        canvas.drawLine(0.0f, f2, width, f2, this.gridPaint);
        int iSize = this.bars.size();
        if (iSize > 0) {
            int i = this.selectedBar;
            if (i <= 0) {
                i = 1;
            }
            // Example at density 2 with width 700 and 7 items: slot 100px, pair 72px, each bar
            // 36px, corner radius min(18, 6)=6px, and the pair starts 14px into its slot.
            float f3 = width / iSize;
            float f4 = 0.72f * f3;
            float f5 = f4 / 2.0f;
            float fMin = Math.min(f5 / 2.0f, 3.0f * f);
            for (int i2 = 0; i2 < iSize; i2++) {
                DailyStat barData = (DailyStat) this.bars.get(i2);
                int i3 = barData.views;
                int i4 = this.positiveColor;
                float f6 = i2 * f3;
                float f7 = f6 + ((f3 - f4) / 2.0f);
                float f8 = f7 + f5;
                int i5 = barData.clicks;
                drawBar(canvas, f7, f5, i3, i, fAscent, f2, i4, fMin);
                drawBar(canvas, f8, f5, i5, i, fAscent, f2, this.negativeColor, fMin);
            }
        }
        // Alignment is reset to LEFT on each pass because the trailing label leaves the shared
        // paint RIGHT-aligned.
        paint.setTextAlign(Paint.Align.LEFT);
        // A baseline at -ascent puts the top of the text at y 0.
        canvas.drawText(this.topLabel, 0.0f, -paint.ascent(), paint);
        canvas.drawText(this.bottomLabel, 0.0f, height - paint.descent(), paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(this.trailingLabel, width, height - paint.descent(), paint);
    }
}
