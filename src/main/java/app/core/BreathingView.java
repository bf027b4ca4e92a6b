/*
 * Draws one of two small views, chosen by the constructor and kept in mode: mode 0 fills a
 * radial-gradient disc inside an accent-coloured ring, and mode 1 strokes a fixed-size chevron
 * that mirrors under right-to-left layout. shape holds the ring Paint in mode 0 and a reusable
 * Path in mode 1, so every callback branches on mode before casting it. In mode 0 the fill paint
 * receives its gradient shader only in onSizeChanged, so the gradient exists only after a size has
 * been assigned.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;

import me.velrator.friendstime.BreathingActivity;
import me.velrator.friendstime.R;

public final class BreathingView extends View {
    public final Paint paint;
    public final float density;
    public final Object shape; // Path or Paint (mode-dependent)
    public final int mode; // 0: breathing circle, 1: direction chevron

    public BreathingView(BreathingActivity host, BreathingActivity context, ClickHandler clickHandler) {
		super(context);
		this.mode = 0;
		this.density = 0.5F;
		this.paint = new Paint(1);
		Paint p = new Paint(1);
		p.setStyle(Paint.Style.STROKE);
		p.setColor(AppUtils4.colorRes((int) R.color.app_bright_accent_color));
		p.setStrokeWidth((float) host.dp(2));
		this.shape = (Object) p;
	}

  public BreathingView(Context context) {
        super(context);
        this.mode = 1;
        this.density = context.getResources().getDisplayMetrics().density;
        this.paint = new Paint(1);
        this.shape = (Object) new Path();
        Paint p = paint;
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setStrokeWidth(2f * density);
        setImportantForAccessibility(2);
    }

    @Override
    public void onDetachedFromWindow() {
		switch (mode) {
			case 0:
				super.onDetachedFromWindow();
				return;
			default:
				super.onDetachedFromWindow();
				return;
		}
	}

    @Override
    public final void onDraw(Canvas canvas) {
		Paint p = this.paint;
		float f = this.density;
		Object shape = this.shape;
		switch (this.mode) {
			case 0: {
				Canvas canvas2 = canvas;
				float cx = (float) getWidth() / 2.0f;
				float cy = (float) getHeight() / 2.0f;
				// Ring radius is 62% of half the shorter side, and the disc uses density (0.5 in
				// this mode) times that radius. For example, a 200x300 view gives 62 for the ring
				// and 31 for the disc, so the disc covers only the inner half of the gradient
				// built in onSizeChanged.
				float r = ((float) Math.min(getWidth(), getHeight()) / 2.0f) * 0.62f;
				canvas2.drawCircle(cx, cy, f * r, p);
				canvas2.drawCircle(cx, cy, r, (Paint) shape);
				return;
			}
			default: {
				Path chevron = (Path) shape;
				Canvas canvas3 = canvas;
				boolean rtl = getLayoutDirection() == 1;
				float dir = rtl ? -1.0f : 1.0f;
				float cx2 = (float) getWidth() / 2.0f;
				float cy2 = (float) getHeight() / 2.0f;
				float half = 5.5f * f;
				// The path is rebuilt on every draw; without reset it would keep the segments from
				// earlier frames.
				chevron.reset();
				// dir is -1 in right-to-left layout, which mirrors the points. At density 2 they
				// are (cx-6, cy-11), (cx+6, cy) and (cx-6, cy+11), a chevron pointing right.
				float inset = 3.0f * f * dir;
				chevron.moveTo(cx2 - inset, cy2 - half);
				chevron.lineTo(cx2 + inset, cy2);
				chevron.lineTo(cx2 - inset, cy2 + half);
				canvas3.drawPath(chevron, p);
				return;
			}
		}
	}

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		switch (mode) {
			case 1: {
				float f = this.density;
				// Mode 1 ignores the parent's specs and takes 12dp by 24dp rounded to the nearest
				// pixel, e.g. 33 by 66 at density 2.75.
				setMeasuredDimension((int) (12.0f * f + 0.5f), (int) (24.0f * f + 0.5f));
				return;
			}
			default: {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				return;
			}
		}
	}

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
		switch (mode) {
			case 0:
				super.onSizeChanged(w, h, oldw, oldh);
				float cx = (float) w / 2.0f;
				float cy = (float) h / 2.0f;
				float outerRadius = ((float) Math.min(w, h) / 2.0f) * 0.62f;
				float middleRadius = outerRadius;
				float innerRadius = 1.0f;
				// RadialGradient rejects a radius that is not positive, so a zero-sized view is
				// clamped to 1 instead of throwing.
				if (middleRadius < 1.0f) {
					middleRadius = innerRadius;
				}
				Shader gradient = (Shader) new RadialGradient(cx, cy, middleRadius, new int[]{-864037633, 1431281888, 1190730}, new float[]{0.0f, 0.6f, innerRadius}, Shader.TileMode.CLAMP);
				paint.setShader(gradient);
				return;
			default:
				super.onSizeChanged(w, h, oldw, oldh);
				return;
		}
	}

    }
