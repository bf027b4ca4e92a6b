package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Middle column of a TimelineRow: a dot at centerY with a soft ring around it, and connecting
 * lines up to the row above (drawTopLine) and down to the row below (drawBottomLine). The row
 * sets the paint colors from its tone: accentPaint for the dot, blendedPaint for the ring,
 * neutralPaint for the lines.
 */
public final class TimelineDot extends View {
    public final Paint accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint blendedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint neutralPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean drawTopLine;
    public boolean drawBottomLine;
    public float centerY;
    private final float dotRadius;
    private final float ringRadius;

    public TimelineDot(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        dotRadius = 5f * density;
        ringRadius = 9f * density;
        neutralPaint.setStyle(Paint.Style.STROKE);
        neutralPaint.setStrokeWidth(2f * density);
        accentPaint.setStyle(Paint.Style.FILL);
        blendedPaint.setStyle(Paint.Style.FILL);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = centerY;
        // Lines stop at the ring, so they do not run through the dot.
        if (drawTopLine && cy - ringRadius > 0f) {
            canvas.drawLine(cx, 0f, cx, cy - ringRadius, neutralPaint);
        }
        if (drawBottomLine && cy + ringRadius < getHeight()) {
            canvas.drawLine(cx, cy + ringRadius, cx, getHeight(), neutralPaint);
        }
        canvas.drawCircle(cx, cy, ringRadius, blendedPaint);
        canvas.drawCircle(cx, cy, dotRadius, accentPaint);
    }
}
