/*
 * Draws one row of label and value text above a rounded horizontal bar whose filled part shows a
 * fraction from 0 to 1. The setters store new data and invalidate. Label and value changes also
 * set needsLayout, and so does onSizeChanged; that flag makes onDraw re-measure the value and
 * re-ellipsize the label before drawing. onMeasure and onDraw stack the same parts: top padding, a
 * gap, the text row, a gap, the bar, a gap, bottom padding. Right-to-left layouts mirror the text
 * positions and the fill direction.
 */
package app.core;


import app.ui.AppUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import me.velrator.friendstime.R;
import kotlin.ranges.RangesKt;

public final class LabelValueBarView extends View {
    public final int barHeight = getResources().getDimensionPixelSize(R.dimen._17dp);
    /**
     * The label shortened to fit beside the value; it is recomputed in onDraw only while
     * needsLayout is true.
     */
    public CharSequence ellipsizedLabel;
    public final Paint fillPaint;
    /**
     * Filled share of the bar, kept between 0 and 1 by setFraction.
     */
    public float fraction;
    /**
     * Cleared after onDraw recomputes the widths, so draws in between reuse the cached label and
     * widths.
     */
    public boolean needsLayout;
    /**
     * Cached pixel widths of the ellipsized label and of the value, used to place each text at its
     * edge.
     */
    public float labelWidth, valueWidth;
    public final TextPaint labelPaint = new TextPaint(1);
    public final TextPaint valuePaint = new TextPaint(1);
    public final Paint trackPaint = new Paint(1);
    public CharSequence label = "";
    public CharSequence value = "";
    public Severity tone = Severity.INFO;
    public final RectF rect = new RectF();
    public final int verticalGap = getResources().getDimensionPixelSize(R.dimen._6dp);
    public final int textBarGap = getResources().getDimensionPixelSize(R.dimen._6dp);
    public final int valueGap = getResources().getDimensionPixelSize(R.dimen._8dp);

    public LabelValueBarView(Context context) {
        super(context, null, 0);
        this.ellipsizedLabel = "";
        this.needsLayout = true;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0f, getResources().getDisplayMetrics());
        this.labelPaint.setTextSize(textSize);
        this.labelPaint.setColor(ContextCompat.getColor(context, R.color.ftui_text_primary));
        this.valuePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0f, getResources().getDisplayMetrics()));
        this.valuePaint.setColor(ContextCompat.getColor(context, R.color.ftui_text_primary));
        this.valuePaint.setTypeface(Typeface.create("sans-serif-medium", 0));
        // The tnum feature turns on tabular figures, so every digit in the value takes the same
        // width.
        this.valuePaint.setFontFeatureSettings("tnum");
        Paint.Style style = Paint.Style.FILL;
        this.trackPaint.setStyle(style);
        Paint fill = new Paint(1);
        fill.setStyle(style);
        this.fillPaint = fill;
        // This must come after both paints are created, since it colors the track and the fill.
        updateColors();
        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen._12dp);
        // Sets 12dp start and end padding and keeps the existing top and bottom padding.
        setPaddingRelative(horizontalPadding, getPaddingTop(), horizontalPadding, getPaddingBottom());
    }

    public final void updateColors() {
        // The track always uses the NEUTRAL blend, while the fill follows the current tone;
        // setTone calls this again.
        int c = AppUtils.getBlendedColor(Severity.NEUTRAL, getContext());
        this.trackPaint.setColor(c);
        int c2 = AppUtils.getAccentColor(this.tone, getContext());
        this.fillPaint.setColor(c2);
    }

    public final float measureRowHeight() {
        Paint.FontMetrics fontMetrics = this.labelPaint.getFontMetrics();
        Paint.FontMetrics fontMetrics2 = this.valuePaint.getFontMetrics();
        // Ascent is negative in font metrics, hence the sign flip. The row height is the taller
        // ascent plus the deeper descent of the two paints, rounded up.
        return (float) Math.ceil(Math.max(-fontMetrics.ascent, -fontMetrics2.ascent) + Math.max(fontMetrics.descent, fontMetrics2.descent));
    }

    public final void updateContentDescription() {
        CharSequence charSequence;
        // Both empty gives no description, an empty value gives the label alone, and an empty
        // label gives the value alone. Otherwise the result is "label: value", for example "Steps:
        // 42".
        boolean isEmpty = this.label.length() != 0 ? false : true;
        if (isEmpty && this.value.length() == 0) {
            setContentDescription(null);
            return;
        }
        boolean isEmpty2 = this.value.length() != 0 ? false : true;
        if (isEmpty2) {
            setContentDescription(this.label);
            return;
        }
        if (isEmpty) {
            charSequence = this.value;
        } else {
            StringBuilder v4 = new StringBuilder();
            v4.append(this.label);
            v4.append(": ");
            v4.append(this.value);
            charSequence = v4.toString();
        }
        setContentDescription(charSequence);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        canvas.getClass();
        float paddingStart = getPaddingLeft();
        float paddingEnd = getWidth() - getPaddingRight();
        // Nothing is drawn when the padding leaves no horizontal room.
        if (paddingEnd - paddingStart <= 0.0f) {
            return;
        }
        if (this.needsLayout) {
            this.valueWidth = this.value.length() == 0 ? 0.0f : this.valuePaint.measureText(this.value, 0, this.value.length());
            float gap = this.value.length() == 0 ? 0.0f : this.valueGap;
            // Label room is content width minus the value width and the value gap; the gap is
            // dropped when there is no value. For example, 300px of content, an 80px value and an
            // 8px gap leave 212px; the result never drops below 0.
            float availableLabelWidth = Math.max(0.0f, (paddingEnd - paddingStart) - this.valueWidth - gap);
            // Shortens the label with a trailing ellipsis so it fits the room computed above.
            CharSequence it = TextUtils.ellipsize(this.label, this.labelPaint, availableLabelWidth, TextUtils.TruncateAt.END);
            it.getClass();
            this.ellipsizedLabel = it;
            this.labelWidth = this.labelPaint.measureText(this.ellipsizedLabel, 0, this.ellipsizedLabel.length());
            this.needsLayout = false;
        }
        boolean isRtl = true;
        // Direction 1 is View.LAYOUT_DIRECTION_RTL; any other direction is treated as
        // left-to-right.
        if (getLayoutDirection() != 1) {
            isRtl = false;
        }
        float textTop = getPaddingTop() + this.verticalGap;
        Paint.FontMetrics fontMetrics = this.labelPaint.getFontMetrics();
        Paint.FontMetrics fontMetrics2 = this.valuePaint.getFontMetrics();
        // Both texts share one baseline, placed the taller ascent below textTop, so mixed fonts
        // line up.
        float baseline = Math.max(-fontMetrics.ascent, -fontMetrics2.ascent) + textTop;
        // The label sits at the start edge and the value at the end edge; in RTL the two swap
        // sides.
        float labelX = isRtl ? paddingEnd - this.labelWidth : paddingStart;
        float valueX = isRtl ? paddingStart : paddingEnd - this.valueWidth;
        canvas.drawText(this.ellipsizedLabel, 0, this.ellipsizedLabel.length(), labelX, baseline, this.labelPaint);
        if (this.value.length() > 0) {
            canvas.drawText(this.value, 0, this.value.length(), valueX, baseline, this.valuePaint);
        }
        // The bar starts below the text row plus textBarGap, matching the stacking in onMeasure.
        float barTop = measureRowHeight() + textTop + this.textBarGap;
        float barBottom = this.barHeight + barTop;
        // A corner radius of half the bar height gives fully rounded ends.
        float halfBar = this.barHeight / 2.0f;
        this.rect.set(paddingStart, barTop, paddingEnd, barBottom);
        canvas.drawRoundRect(this.rect, halfBar, halfBar, this.trackPaint);
        if (this.fraction > 0.0f) {
            // The fill is at least barHeight wide, so a small nonzero fraction still shows a round
            // pill. For example, 200px at 0.05 gives 10px, which is raised to barHeight.
            float fillWidth = Math.max(this.barHeight, (paddingEnd - paddingStart) * this.fraction);
            // In RTL the fill grows from the end edge toward the start.
            if (isRtl) {
                this.rect.set(paddingEnd - fillWidth, barTop, paddingEnd, barBottom);
            } else {
                this.rect.set(paddingStart, barTop, paddingStart + fillWidth, barBottom);
            }
            canvas.drawRoundRect(this.rect, halfBar, halfBar, this.fillPaint);
        }
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height adds top padding, verticalGap, the row height cut to int, textBarGap, barHeight,
        // a second verticalGap and bottom padding. resolveSize lets an exact or smaller parent
        // height win.
        int preferredHeight = getPaddingTop() + this.verticalGap + ((int) measureRowHeight()) + this.textBarGap + this.barHeight + this.verticalGap + getPaddingBottom();
        // Width is taken from the parent's spec, so the view has no preferred width of its own.
        setMeasuredDimension(View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(preferredHeight, heightMeasureSpec));
    }

    @Override // android.view.View
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new width changes the room for the label, so the text is re-measured on the next draw.
        this.needsLayout = true;
    }

    public final void setFraction(float fraction) {
        // NaN becomes 0 and other values are clamped; for example, 1.4 becomes 1 and -0.2 becomes
        // 0. Text widths do not depend on the fraction, so needsLayout stays as it is.
        this.fraction = Float.isNaN(fraction) ? 0.0f : RangesKt.coerceIn(fraction, 0.0f, 1.0f);
        invalidate();
    }

    public final void setLabel(CharSequence value) {
        // Null is stored as an empty string, so label is never null when onDraw measures it.
        if (value == null) {
            value = "";
        }
        this.label = value;
        this.needsLayout = true;
        updateContentDescription();
        invalidate();
    }

    public final void setTone(Severity tone) {
        // Throws a NullPointerException on a null tone before any state changes.
        tone.getClass();
        this.tone = tone;
        updateColors();
        invalidate();
    }

    public final void setValue(CharSequence value) {
        // Null becomes empty, which the content description and onDraw then treat as no value.
        if (value == null) {
            value = "";
        }
        this.value = value;
        this.needsLayout = true;
        updateContentDescription();
        invalidate();
    }
}
