/*
 * Draws a round color swatch: a filled circle in color with a thin outline and, while the view is
 * selected, an outer ring. The constructor fixes the paints, a minimum size of 44 by 48 dp,
 * clickability and an unbounded circular ripple. updateColorState then sets the fill color and the
 * accessibility text and invalidates, and onDraw paints with whatever color holds at that moment.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import java.util.Arrays;
import java.util.Locale;
import app.ui.AppUtils2;
import kotlin.math.MathKt;

public final class SelectableDotView
        extends View {

    public final float density;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Paint selectedPaint;
    public int color;

    public SelectableDotView(Context context) {

        super(context);

        float density = getResources().getDisplayMetrics().density;
        this.density = density;
        this.color = -7829368;
        this.fillPaint = new Paint(
                1
        );

        Paint strokePaint = new Paint(1);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Stroke widths scale by density, so the outline stays 1 dp and the selection ring 2.5 dp
        // on any screen.
        strokePaint.setStrokeWidth(1.0F * this.density);
        strokePaint.setColor(ContextCompat.getColor(context, 2131100055));

        this.strokePaint = strokePaint;

        Paint selectedPaint = new Paint(1);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(2.5F * this.density);
        // AppUtils2.lastCount, when non-null, replaces the color resource; it is read only in the
        // constructor, so later changes to it do not reach existing views.
        Integer selectedColor = AppUtils2.lastCount;
        selectedPaint.setColor(selectedColor != null ? selectedColor.intValue() : ContextCompat.getColor(context, 2131100049));

        this.selectedPaint = selectedPaint;

        setMinimumWidth(
                MathKt.roundToInt(
                        44.0F * this.density
                )
        );

        setMinimumHeight(
                MathKt.roundToInt(
                        48.0F * this.density
                )
        );

        setClickable(
                true
        );

        setFocusable(
                true
        );

        int slate = ColorHelper.SLATE;
        Integer selectedRipple = AppUtils2.lastCount;
        // The ripple takes the same color source as the ring, passed with 0.2F to
        // ColorHelper.withAlpha.
        int rippleColor = ColorHelper.withAlpha(0.2F, selectedRipple != null ? selectedRipple.intValue() : ContextCompat.getColor(context, 2131100049));

        // With null content and a null mask the ripple is unbounded; its 24 dp radius is half the
        // 48 dp minimum height.
        RippleDrawable foreground =
                new RippleDrawable(
                        ColorStateList.valueOf(
                                rippleColor
                        ),

                        null,
                        null
                );

        foreground.setRadius(
                MathKt.roundToInt(
                        24.0F * this.density
                )
        );

        setForeground(
                foreground
        );
    }

    public void updateColorState(
            int rgb,
            String contentDescription
    ) {

        color = rgb;

        if (contentDescription != null) {
            setContentDescription(
                    contentDescription
            );
        }

        // rgb is masked to its low 24 bits, so alpha never appears: 0xFF336699 gives #336699.
        ViewCompat.setStateDescription(
                this,
                String.format(Locale.ROOT, "#%06X", Arrays.copyOf(new Object[]{Integer.valueOf(rgb & 16777215)}, 1))
        );

        // invalidate schedules onDraw so the new fill color shows.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
                canvas.getClass();

        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;

        // At most 16 dp, and 5 dp less than half the shorter side: density 2 on an 88 by 96 px
        // view gives min(32, 44 - 10) = 32 px.
        float radius = Math.min(
                16.0F * this.density,
                (Math.min(
                        getWidth(),
                        getHeight()
                ) / 2.0F) -
                        (5.0F * this.density)
        );

        // A view too small for any circle draws nothing.
        if (!(radius <= 0.0F)) {
            fillPaint.setColor(this.color);
            canvas.drawCircle(cx, cy, radius, this.fillPaint);
            // The outline radius is 0.5 dp smaller, half its 1 dp stroke, so the stroke lies
            // inside the fill edge.
            canvas.drawCircle(cx, cy, radius - (0.5F * this.density), this.strokePaint);
            if (isSelected()) {
                canvas.drawCircle(cx, cy, radius + (4.0F * this.density), this.selectedPaint);
            }
        }
    }
}
