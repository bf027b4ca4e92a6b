/*
 * Draws a fixed 20 dp square stroke icon: a circle and a short diagonal line leading away from it,
 * mirrored horizontally in right-to-left layouts.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public final class StrokeIconView extends View {
    public final float density;
    public final Paint paint;

    public StrokeIconView(Context ctx) {
        super(ctx);
        this.density = ctx.getResources().getDisplayMetrics().density;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; strokes are 2 dp wide with round caps.
        Paint p = new Paint(1);
        this.paint = p;
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeWidth(density * 2f);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs; at density 2 the view is 40 px square.
        int size = (int) (20f * density + 0.5f);
        setMeasuredDimension(size, size);
    }

    @Override public final void onDraw(Canvas canvas) {
        boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        float w = getWidth();
        // Coordinates lie on a 20-unit grid scaled by the width: at 40 px, s = 2, so in
        // left-to-right layouts the circle is centred at (17, 17) with radius 11.
        float s = w / 20f;
        float cx = (rtl ? 11.5f : 8.5f) * s;
        float cy = 8.5f * s;
        float r = 5.5f * s;
        float hx0 = (rtl ? 7.2f : 12.8f) * s;
        float hy = 12.8f * s;
        float hx1 = (rtl ? 3.0f : 17.0f) * s;
        float hy2 = 17.0f * s;
        canvas.drawCircle(cx, cy, r, paint);
        canvas.drawLine(hx0, hy, hx1, hy2, paint);
    }
}
