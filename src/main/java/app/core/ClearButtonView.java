/*
 * Draws a small circular clear button whose size and stroke scale with screen density; the view
 * measures itself as a fixed square and paints both shapes in onDraw.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The clear button of a search field: a filled circle (paintPrimary) with a cross
 * (paintSecondary) drawn on it, centred in a touch-target square.
 */
public final class ClearButtonView extends View {
    public final float density;
    public final Paint paintPrimary;
    public final Paint paintSecondary;

    public ClearButtonView(Context ctx) {
        super(ctx);
        this.density = ctx.getResources().getDisplayMetrics().density;
        this.paintPrimary = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paintPrimary.setStyle(Paint.Style.FILL);
        this.paintSecondary = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paintSecondary.setStyle(Paint.Style.STROKE);
        this.paintSecondary.setStrokeCap(Paint.Cap.ROUND);
        // The cross stroke is 1.6 dp wide, so 3.2 px at density 2.
        this.paintSecondary.setStrokeWidth(density * 1.6f);
        // Clickable and focusable, so the view takes taps and keyboard focus without a wrapper.
        setClickable(true);
        setFocusable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the parent's constraints never shrink or stretch the
        // square.
        int size = getResources().getDimensionPixelSize(me.velrator.friendstime.R.dimen.ftui_touch_target);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle has a 9 dp radius, and each cross arm reaches 3.5 dp from the centre on both
        // axes, e.g. 7 px at density 2.
        float r = 9f * density;
        canvas.drawCircle(cx, cy, r, paintPrimary);
        float d = 3.5f * density;
        canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paintSecondary);
        canvas.drawLine(cx + d, cy - d, cx - d, cy + d, paintSecondary);
    }
}
