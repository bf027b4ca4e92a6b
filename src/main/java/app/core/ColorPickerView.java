/*
 * Draws an HSV color picker: a rounded area whose horizontal axis is saturation and whose vertical
 * axis is value, above a rounded hue bar, each with a circular thumb. Touch drags, D-pad keys and
 * setColor all write the shared hue, sat and val fields. Touch and keys then go through
 * updateColor, which redraws, refreshes the accessibility state description and notifies the
 * listener only when the color differs from currentColor. onMeasure chooses the size, and
 * onSizeChanged derives satValRect, hueRect and the shaders from it, so drawing and touch do
 * nothing until a real size is assigned.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import java.util.Locale;

import me.velrator.friendstime.R;
import kotlin.ranges.RangesKt;

public final class ColorPickerView extends View
{
    /**
     * Seven evenly spaced stops run red, yellow, green, cyan, blue, magenta and back to red, so a
     * fraction f along the bar matches hue f × 360; a third of the way along is green at 120°.
     */
    public static final int[] HUE_GRADIENT = {
        0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF,
        0xFF0000FF, 0xFFFF00FF, 0xFFFF0000
    };

    /**
     * Pixels per dp; every size in this view is a dp value multiplied by it.
     */
    public final float density = getResources().getDisplayMetrics().density;

    /* HSV state: hue 0..360, sat/val 0..1 */
    public float hue = 200f;
    public float sat = 0.7f;
    public float val = 0.9f;

    /**
     * Empty until onSizeChanged sets it, which makes onDraw and handleTouch return early.
     */
    public final android.graphics.RectF satValRect = new android.graphics.RectF();
    public final android.graphics.RectF hueRect = new android.graphics.RectF();
    /**
     * Holds satValRect.bottom plus the 8dp gap, which is the top of the 48dp hue band rather than
     * the bar's center.
     */
    public float hueBarCenterY;
    /**
     * Starts at 0; HSVToColor always returns an opaque color, so the first updateColor after
     * construction always notifies.
     */
    public int currentColor;

    /**
     * -1 never equals a hue, which stays within 0..360, so assigning it forces a rebuild.
     */
    public float cachedHue = -1f;          /* rebuild sat/val gradient only when hue changes */
    /**
     * Scratch array shared by buildColor, setColor and onDraw; each use writes the entries it
     * reads before reading them.
     */
    public final float[] hsvBuf = new float[3];

    public int dragMode;                   /* 0 = none, 1 = sat/val, 2 = hue */
    public ValueTransform colorChangeListener;

    public final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint satValPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(ActionHost activity)
    {
        super(activity, null, 0);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1f * density);
        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        // Focusable so onKeyDown receives D-pad keys.
        setFocusable(true);
        strokePaint.setColor(ContextCompat.getColor(activity, R.color.mist));
        ViewCompat.setStateDescription(this, toHex(buildColor()));
    }

    public static String toHex(final int color)
    {
        // Drops the alpha byte and prints six upper-case hex digits, e.g. 0xFF3399CC gives
        // #3399CC; Locale.ROOT keeps the digits ASCII.
        return String.format(Locale.ROOT, "#%06X", 0xFFFFFF & color);
    }

    public final int buildColor()
    {
        hsvBuf[0] = hue;
        hsvBuf[1] = sat;
        hsvBuf[2] = val;
        return Color.HSVToColor(hsvBuf);
    }

    public final void updateColor()
    {
        // Redraws on every call; listener and state description are skipped for an unchanged
        // color, so MOVE events on the same pixel fire no duplicate callbacks.
        invalidate();
        final int color = buildColor();
        if (color != currentColor)
        {
            currentColor = color;
            ViewCompat.setStateDescription(this, toHex(color));
            if (colorChangeListener != null)
            {
                colorChangeListener.invoke(color);
            }
        }
    }

    public final int getColor()
    {
        return buildColor();
    }

    /**
     * Sets the color without calling the listener, but records it in currentColor so the next
     * updateColor compares against it.
     */
    public final void setColor(final int color)
    {
        Color.colorToHSV(color, hsvBuf);
        sat = hsvBuf[1];
        val = hsvBuf[2];
        // Grays and black give no meaningful hue, so the old hue is kept and the hue thumb stays
        // put; setColor(Color.BLACK) leaves hue at 200.
        if (sat > 0.001f && val > 0.001f)
        {
            hue = hsvBuf[0];
        }
        currentColor = buildColor();
        ViewCompat.setStateDescription(this, toHex(currentColor));
        invalidate();
    }

    public final ValueTransform getOnColorChanged()
    {
        return colorChangeListener;
    }

    public final void setOnColorChanged(final ValueTransform listener)
    {
        colorChangeListener = listener;
    }

    public final void handleTouch(final float x, final float y)
    {
        final android.graphics.RectF r = satValRect;
        // Ignores touches before layout, which also avoids dividing by a zero width or height.
        if (r.width() <= 1f || r.height() <= 1f)
        {
            return;
        }
        if (dragMode == 2)
        {
            final android.graphics.RectF hr = hueRect;
            hue = RangesKt.coerceIn((x - hr.left) / hr.width(), 0f, 1f) * 360f;
        }
        else if (dragMode == 1)
        {
            sat = RangesKt.coerceIn((x - r.left) / r.width(), 0f, 1f);
            // Value is inverted so the top edge is full brightness; a touch at the center gives
            // sat 0.5 and val 0.5.
            val = 1f - RangesKt.coerceIn((y - r.top) / r.height(), 0f, 1f);
        }
        updateColor();
    }

    /**
     * Draws a 13dp disk in the given color, a 3dp white ring covering its band from r−3dp to r,
     * and thin translucent black circles just outside and inside that ring so the thumb shows on
     * light and dark colors.
     */
    public final void drawThumb(final Canvas canvas, final float cx, final float cy, final int color)
    {
        final float d = density;
        final float r = 13f * d;
        thumbFillPaint.setColor(color);
        canvas.drawCircle(cx, cy, r, thumbFillPaint);
        thumbStrokePaint.setStrokeWidth(3f * d);
        thumbStrokePaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r - 1.5f * d, thumbStrokePaint);
        thumbStrokePaint.setStrokeWidth(1f * d);
        thumbStrokePaint.setColor(0x66000000);
        canvas.drawCircle(cx, cy, r + 0.5f * d, thumbStrokePaint);
        canvas.drawCircle(cx, cy, r - 3.5f * d, thumbStrokePaint);
    }

    // --- View overrides

    @Override
    public final void onMeasure(final int widthSpec, final int heightSpec)
    {
        final int mode = MeasureSpec.getMode(widthSpec);
        final int requested = MeasureSpec.getSize(widthSpec);
        final int preferred = (int) (280f * density);
        // AT_MOST caps the 280dp preferred width, EXACTLY takes the given width and any other mode
        // uses 280dp.
        final int width = mode == MeasureSpec.AT_MOST ? Math.min(preferred, requested)
            : mode == MeasureSpec.EXACTLY ? requested : preferred;
        // Sixty percent of the content width left after the two 14dp insets, clamped to
        // 140..210dp; it only sets the area's height, since onSizeChanged takes its width from the
        // full width.
        final float squareEdge = RangesKt.coerceIn(
            (width - getPaddingLeft() - getPaddingRight() - 2f * 14f * density) * 0.60f,
            140f * density, 210f * density
        );
        // Stacks padding, 14dp inset, the area, the 8dp gap and the 48dp hue band; at density 1,
        // width 280 and no padding that is 14 + 151.2 + 8 + 48 = 221 px.
        final int height = (int) (48f * density + (8f * density + (14f * density + getPaddingTop()
            + squareEdge)) + getPaddingBottom());
        setMeasuredDimension(width, resolveSize(height, heightSpec));
    }

    @Override
    public final void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight)
    {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        final float d = density;
        final float inset = 14f * d;
        final float left = getPaddingLeft() + inset;
        final float right = width - getPaddingRight() - inset;
        final float top = getPaddingTop() + inset;
        // Reserves 56dp below for the gap and hue band but keeps the area at least 40dp tall; with
        // height 221 at density 1, bottom is 165.
        final float bottom = Math.max(height - getPaddingBottom() - 48f * d - 8f * d, top + 40f * d);
        satValRect.set(left, top, Math.max(right, left + 1f), bottom);

        hueBarCenterY = satValRect.bottom + 8f * d;
        // The 24dp bar is centered in the 48dp band; continuing the example, hueBarCenterY is 173
        // and hueRect spans y 185 to 209.
        final float barCenter = 48f * d / 2f + hueBarCenterY;
        final float barHeight = 24f * d;
        hueRect.set(satValRect.left, barCenter - barHeight / 2f, satValRect.right,
            barCenter + barHeight / 2f);
        huePaint.setShader(new LinearGradient(hueRect.left, 0f, hueRect.right, 0f,
            HUE_GRADIENT, null, Shader.TileMode.CLAMP));
        shadePaint.setShader(new LinearGradient(0f, satValRect.top, 0f, satValRect.bottom,
            0x00000000, 0xFF000000, Shader.TileMode.CLAMP));
        // The saturation shader's coordinates depend on the rect, so onDraw must rebuild it.
        cachedHue = -1f;
    }

    @Override
    public final void onDraw(final Canvas canvas)
    {
        final android.graphics.RectF r = satValRect;
        if (r.width() <= 1f || r.height() <= 1f)
        {
            return;
        }
        if (cachedHue != hue)
        {
            hsvBuf[0] = hue;
            hsvBuf[1] = 1f;
            hsvBuf[2] = 1f;
            satValPaint.setShader(new LinearGradient(r.left, 0f, r.right, 0f,
                0xFFFFFFFF, Color.HSVToColor(hsvBuf), Shader.TileMode.CLAMP));
            cachedHue = hue;
        }
        final float radius = 12f * density;
        // Saturation gradient first, the transparent-to-black value overlay second and the outline
        // last, so the layers combine into the HSV plane.
        canvas.drawRoundRect(r, radius, radius, satValPaint);
        canvas.drawRoundRect(r, radius, radius, shadePaint);
        canvas.drawRoundRect(r, radius, radius, strokePaint);

        final android.graphics.RectF hr = hueRect;
        final float hueRadius = hr.height() / 2f;
        canvas.drawRoundRect(hr, hueRadius, hueRadius, huePaint);
        canvas.drawRoundRect(hr, hueRadius, hueRadius, strokePaint);

        /* the sat/val thumb shows the picked color, the hue thumb the pure hue */
        drawThumb(canvas, r.left + sat * r.width(), r.top + (1f - val) * r.height(), buildColor());
        // Refilled with full saturation and value because buildColor just overwrote hsvBuf.
        hsvBuf[0] = hue;
        hsvBuf[1] = 1f;
        hsvBuf[2] = 1f;
        drawThumb(canvas, hr.left + (hue / 360f) * hr.width(), hr.centerY(), Color.HSVToColor(hsvBuf));
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event)
    {
        if (!isEnabled())
        {
            return false;
        }
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                // Touches at or below the middle of the 8dp gap (satValRect.bottom + 4dp) drag the
                // hue; anything above drags sat/val.
                dragMode = event.getY() >= hueBarCenterY - 8f * density / 2f ? 2 : 1;
                if (getParent() != null)
                {
                    // Keeps a scrolling parent from taking over the gesture mid-drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                handleTouch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == 0)
                {
                    return false;
                }
                handleTouch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                if (dragMode != 0)
                {
                    handleTouch(event.getX(), event.getY());
                    dragMode = 0;
                    if (getParent() != null)
                    {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    // Reports the finished drag as a click for accessibility and click listeners.
                    performClick();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel drops the drag without applying the last position.
                dragMode = 0;
                if (getParent() != null)
                {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        final boolean shift = event.isShiftPressed();
        // Left/right step the hue by 12°, or with Shift the saturation by 0.05; up/down step the
        // value by 0.05.
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (shift)
                {
                    nudgeHsv(0f, -0.05f, 0f);
                }
                else
                {
                    nudgeHsv(-12f, 0f, 0f);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (shift)
                {
                    nudgeHsv(0f, 0.05f, 0f);
                }
                else
                {
                    nudgeHsv(12f, 0f, 0f);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                nudgeHsv(0f, 0f, 0.05f);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                nudgeHsv(0f, 0f, -0.05f);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void nudgeHsv(final float dH, final float dS, final float dV)
    {
        // Clamps rather than wraps: at hue 360 another right press leaves it at 360, though
        // updateColor still redraws.
        hue = RangesKt.coerceIn(hue + dH, 0f, 360f);
        sat = RangesKt.coerceIn(sat + dS, 0f, 1f);
        val = RangesKt.coerceIn(val + dV, 0f, 1f);
        updateColor();
    }
}
