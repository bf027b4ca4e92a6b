/*
 * Draws a label as a filled rounded rectangle of fixed size with laid-out text inside, at the
 * position passed to invoke.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.StaticLayout;

public final class RoundedLabelPainter implements TripleParamFunction {
   public final float width;
   public final float height;
   public final StaticLayout layout;
   public final float paddingX;

   public RoundedLabelPainter(float width, float height, StaticLayout layout, float paddingX) {
      this.width = width;
      this.height = height;
      this.layout = layout;
      this.paddingX = paddingX;
   }

   @Override
   public final Object invoke(Object canvasArg, Object xArg, Object yArg) {
      Canvas canvas = (Canvas)canvasArg;
      // Position arguments must be boxed Float values; any other type fails the cast.
      float x = (Float)xArg;
      float y = (Float)yArg;
      Paint paint = new Paint(1);
      paint.setColor(-14694184);
      RectF rect = new RectF(x, y, x + this.width, this.height + y);
      // The radius is half the width in both directions, so a 40-wide rectangle gets corners of
      // radius 20.
      float radius = this.width / 2.0F;
      canvas.drawRoundRect(rect, radius, radius, paint);
      x += this.paddingX;
      TextDrawer.drawText(canvas, this.layout, x, y);
      return UnitValue.INSTANCE;
   }
}
