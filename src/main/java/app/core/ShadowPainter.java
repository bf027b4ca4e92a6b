/*
 * Holds a path and the paints for drawing a shadow, plus three alpha levels of one shadow color
 * that setShadowColor derives and that the shadowPaint takes its color from.
 */
package app.core;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {

  public final Path path = new Path();

  public final Paint clearPaint = new Paint();

  public final Paint shadowPaint = new Paint();

  public final Paint fillPaint;

  public final Paint fillPaintCopy;

  public int alphaNone;

  public int alphaMedium;

  public int alphaStrong;
  public static final int[] shadowColors = new int[3];
  public static final float[] shadowStops = {0.0F, 0.5F, 1.0F};
  public static final int[] shadowColorsLong = new int[4];
  public static final float[] shadowStopsLong = {0.0F, 0.0F, 0.5F, 1.0F};

  public ShadowPainter() {
      // -16777216 is 0xFF000000, opaque black; it is set first so the alpha fields and shadow
      // paint are filled before anything uses them.
      setShadowColor(-16777216);
      this.clearPaint.setColor(0);
      Paint localPaint = new Paint(4);
      this.fillPaint = localPaint;
      localPaint.setStyle(Paint.Style.FILL);
      // The copy is made after the fill style is set, so both paints fill.
      this.fillPaintCopy = new Paint(this.fillPaint);
  }

  public final void setShadowColor(int color) {
      // 0.27 × 255 = 68.85, which truncates to alpha 68, and 0.08 × 255 = 20.4, which truncates to
      // 20; the shadow paint takes the strong level.
      this.alphaStrong = ColorUtils.setAlphaComponent(color, (int)(0.27F * 255.0F));
      this.alphaMedium = ColorUtils.setAlphaComponent(color, (int)(0.08F * 255.0F));
      this.alphaNone = ColorUtils.setAlphaComponent(color, 0);
      this.shadowPaint.setColor(this.alphaStrong);
  }
}
