/*
 * Draws a rounded card holding a filled line chart of the numbers in values, with two grid lines,
 * a header showing the maximum and optional start and end labels. The constructor builds every
 * Paint up front, sized by screen density and coloured from resources. onSizeChanged gives the
 * area paint a vertical gradient matched to the new height. onDraw runs drawChart and swallows any
 * Throwable, so bad data only leaves the view blank or partly drawn. drawChart reads values,
 * startLabel and endLabel fresh on each pass and reuses the two Path objects and the RectF instead
 * of allocating them per frame.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import java.util.List;

import me.velrator.friendstime.CreatorStudioActivity;

public final class ChartView extends View {
   
   public final Paint areaPaint;
   public final Path linePath;
   public final Paint lineStrokePaint;
   public final Paint labelPaint;
   public final Path areaPath;
   public final RectF chartBounds;
   
   public final Paint headerPaint;
   public final Paint fillPaint;
   public final Paint strokePaint;
   public final Paint gridPaint;
   public final Paint pointPaint;
   
   /**
    * Field initializers run after super(), so getResources already works here and the paints built
    * in the constructor body can be scaled by density.
    */
   public final float density = this.getResources().getDisplayMetrics().density;
   
   /**
    * Starts as an empty list. drawChart casts each element to Number, so any other element type
    * throws inside drawChart.
    */
   public List values;
   public String startLabel;
   public String endLabel;

   public ChartView(CreatorStudioActivity activity) {
      super(activity);
      this.values = EmptyItemList.INSTANCE;
      this.startLabel = "";
      this.endLabel = "";
      // Flag 1 is Paint.ANTI_ALIAS_FLAG, and every paint here is built with it.
      Paint paint = new Paint(1);
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(AppUtils4.colorRes(2131099690));
      this.fillPaint = paint;
      paint = new Paint(1);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(1.0F * this.density);
      paint.setColor(AppUtils4.colorRes(2131099719));
      this.strokePaint = paint;
      paint = new Paint(1);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(1.0F * this.density);
      paint.setColor(AppUtils4.colorRes(2131099718));
      this.gridPaint = paint;
      paint = new Paint(1);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(2.2F * this.density);
      paint.setStrokeCap(Paint.Cap.ROUND);
      paint.setStrokeJoin(Paint.Join.ROUND);
      paint.setColor(AppUtils4.colorRes(2131099694));
      this.lineStrokePaint = paint;
      paint = new Paint(1);
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(AppUtils4.colorRes(2131099795));
      this.areaPaint = paint;
      paint = new Paint(1);
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(AppUtils4.colorRes(2131099694));
      this.pointPaint = paint;
      paint = new Paint(1);
      paint.setColor(AppUtils4.colorRes(2131099698));
      paint.setTextSize(9.0F * this.density);
      this.labelPaint = paint;
      paint = new Paint(1);
      paint.setColor(AppUtils4.colorRes(2131099699));
      paint.setTextSize(10.0F * this.density);
      paint.setTypeface(Typefaces.boldTypeface);
      this.headerPaint = paint;
      this.linePath = new Path();
      this.areaPath = new Path();
      this.chartBounds = new RectF();
   }

   // A single point is centred; otherwise points are spread evenly across the width.
   public static final float computeX(float start, float width, int count, int index) {
      // Example: start 10, width 100, count 5, index 2 gives 100*2/4 + 10 = 60. With count 1 the
      // index is ignored and the point sits at 100/2 + 10 = 60. Callers pass count 0 only after
      // returning early, which keeps the divisor from being -1.
      float divisor;
      if (count == 1) {
         divisor = 2.0F;
      } else {
         width *= (float)index;
         divisor = (float)(count - 1);
      }

      return width / divisor + start;
   }

   public final void drawChart(Canvas canvas) {
      float width = (float)this.getWidth();
      float height = (float)this.getHeight();
      // Skips all drawing while the view has no size, for instance before the first layout.
      if (!(width <= 0.0F) && !(height <= 0.0F)) {
         float density = this.density;
         float cornerRadius = 14.0F * density;
         float halfStroke = 0.5F * density;
         RectF bounds = this.chartBounds;
         // The bounds are inset by half the 1dp stroke so the border line is not clipped at the
         // view edges.
         bounds.set(halfStroke, halfStroke, width - halfStroke, height - halfStroke);
         canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, this.fillPaint);
         canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, this.strokePaint);
         float left = 10.0F * density;
         float top = 20.0F * density;
         float right = width - left;
         float plotWidth = right - left;
         // The plot keeps 10dp on each side, 20dp on top for the header and 18dp at the bottom for
         // the labels. If the view is too small for these, the card is drawn with no grid or data.
         float plotHeight = height - top - 18.0F * density;
         if (!(plotWidth <= 0.0F)) {
            if (!(plotHeight <= 0.0F)) {
               for(int line = 1; line < 3; ++line) {
                  // Two grid lines split the plot into thirds. With plotHeight 90 and top 20 they
                  // fall at y 50 and 80.
                  float lineY = (float)line * plotHeight / 3.0F + top;
                  canvas.drawLine(left, lineY, left + plotWidth, lineY, this.gridPaint);
               }

               List points = this.values;
               int count = points.size();
               // An empty list stops here, after the card and grid lines are drawn.
               if (count != 0) {
                  // The maximum starts at 0, so an all-zero or all-negative list leaves it at 0.
                  // In that case scale becomes 1, which avoids dividing by zero and puts every
                  // clamped point on the baseline.
                  int maxValue = 0;

                  for (Object item : points) {
                     int value = ((Number)item).intValue();
                     if (value > maxValue) {
                        maxValue = value;
                     }
                  }

                  float scale;
                  if (maxValue <= 0) {
                     scale = 1.0F;
                  } else {
                     scale = (float)maxValue;
                  }

                  Path line = this.linePath;
                  line.reset();
                  Path area = this.areaPath;
                  area.reset();

                  for(int index = 0; index < count; ++index) {
                     float x = computeX(left, plotWidth, count, index);
                     int value = ((Number)points.get(index)).intValue();
                     // Negative values are clamped to 0 so no point falls below the plot baseline.
                     if (value < 0) {
                        value = 0;
                     }

                     float y = (float)value;
                     // Example: top 20, plotHeight 100, scale 50 and value 25 give y = 20 + (1 -
                     // 0.5)*100 = 70. The maximum value lands on top, and 0 lands on the baseline
                     // at 120.
                     y = top + (1.0F - y / scale) * plotHeight;
                     if (index == 0) {
                        line.moveTo(x, y);
                        area.moveTo(x, top + plotHeight);
                        area.lineTo(x, y);
                     } else {
                        line.lineTo(x, y);
                        area.lineTo(x, y);
                     }
                  }

                  area.lineTo(computeX(left, plotWidth, count, count - 1), top + plotHeight);
                  area.close();
                  canvas.drawPath(area, this.areaPaint);
                  // A single value has no segment to stroke, so only the area and the end dot are
                  // drawn.
                  if (count > 1) {
                     canvas.drawPath(line, this.lineStrokePaint);
                  }

                  float lastX = computeX(left, plotWidth, count, count - 1);
                  int lastValue = ((Number)points.get(count - 1)).intValue();
                  if (lastValue < 0) {
                     lastValue = 0;
                  }

                  float lastY = (float)lastValue;
                  // The dot marks the last value, using the same clamping and scaling as the path.
                  canvas.drawCircle(lastX, top + (1.0F - lastY / scale) * plotHeight, 3.5F * density, this.pointPaint);
                  if (maxValue > 0) {
                     // The header is a formatted string resource filled with the maximum. It is
                     // drawn only when the maximum is positive, 6dp above the plot top.
                     String header = this.getContext().getString(2131965813, new Object[]{maxValue});
                     canvas.drawText(header, left, top - 6.0F * density, this.headerPaint);
                  }

                  boolean startBlank = StringUtils.isBlank(this.startLabel);
                  Paint labels = this.labelPaint;
                  if (!startBlank) {
                     canvas.drawText(this.startLabel, left, height - 5.0F * density, labels);
                  }

                  if (!StringUtils.isBlank(this.endLabel)) {
                     // The end label is right-aligned by measuring its width and subtracting it
                     // from the right edge. Both labels sit 5dp above the bottom edge.
                     float textWidth = labels.measureText(this.endLabel);
                     canvas.drawText(this.endLabel, right - textWidth, height - density * 5.0F, labels);
                  }
               }
            }
         }
      }
   }

   @Override
   public final void onDraw(Canvas canvas) {
      // Any failure while drawing, such as a non-Number element, is dropped here rather than
      // propagated from onDraw.
      try {
         this.drawChart(canvas);
      } catch (Throwable ignored) {
         // Drawing failures are ignored so the view stays usable.
      }

   }

   @Override
   public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      Paint paint = this.areaPaint;
      super.onSizeChanged(width, height, oldWidth, oldHeight);

      try {
         // The gradient runs from the top of the view to its full height. It fades from the
         // resource colour to the same colour with its alpha byte cleared (& 0xFFFFFF keeps only
         // RGB), so the area fill becomes fully transparent at the bottom.
         paint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, (float)height, AppUtils4.colorRes(2131099796), AppUtils4.colorRes(2131099796) & 16777215, Shader.TileMode.CLAMP));
      } catch (Throwable error) {
         // If building the gradient fails, the area paint falls back to its flat colour.
         paint.setShader(null);
      }

   }
}
