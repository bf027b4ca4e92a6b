/*
 * Draws a wheel of friends for the roulette screen: one pie segment per entry in items, coloured
 * from the activity's wheelColors, with each friend's cached avatar or initial inside its segment.
 * The activity supplies the colours, the dp conversion and the avatar cache. items and rotation
 * are public fields read on every draw, so a change shows at the next redraw.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import me.velrator.friendstime.RouletteActivity;

public final class RouletteWheelView extends View {
   /**
    * Starts empty, and onDraw draws nothing until entries are set; each entry must be a
    * FriendInfo.
    */
   public List items = EmptyCollections.LIST;
   public final Paint fillPaint = new Paint(1);
   public final Paint strokePaint;
   public final Paint textPaint;
   public final Paint centerPaint;
   public final Paint pointerPaint;
   /**
    * Offset in degrees added to every segment's start angle. At 0, the first segment starts at
    * three o'clock and sweeps clockwise.
    */
   public float rotation;
   public final RouletteActivity activity;

   public RouletteWheelView(RouletteActivity activity, RouletteActivity context) {
      super(context);
      this.activity = activity;
      Paint stroke = new Paint(1);
      stroke.setStyle(Paint.Style.STROKE);
      // translucent black outline between segments
      stroke.setColor(855638016);
      stroke.setStrokeWidth(activity.dpToPx(2));
      this.strokePaint = stroke;
      Paint text = HashUtils.createPaint(1, -1);
      text.setTextAlign(Paint.Align.CENTER);
      text.setTypeface(Fonts.boldTypeface);
      this.textPaint = text;
      Paint center = new Paint(1);
      center.setColor(ContextCompat.getColor(context, R.color.ft_accent_stroke));
      this.centerPaint = center;
      Paint pointer = new Paint(1);
      pointer.setColor(ContextCompat.getColor(context, R.color.white));
      this.pointerPaint = pointer;
   }

   @Override
   public void onDraw(Canvas canvas) {
      int count = this.items.size();
      if (count == 0) {
         return;
      }

      float centerX = this.getWidth() / 2.0F;
      float centerY = this.getHeight() / 2.0F;
      // The radius is 82% of half the shorter side, which leaves room for the pointer above the
      // wheel. For example, a 1000x800 view gives 400 * 0.82 = 328.
      float radius = Math.min(this.getWidth(), this.getHeight()) / 2.0F * 0.82F;
      float top = centerY - radius;
      RectF bounds = new RectF(centerX - radius, top, centerX + radius, centerY + radius);
      // Segments are equal: 4 entries give 90 degrees each.
      float sweep = 360.0F / count;

      for(int index = 0; index < count; ++index) {
         int[] colors = this.activity.wheelColors;
         // Colours repeat in order when there are more entries than colours.
         int color = colors[index % colors.length];
         Paint fill = this.fillPaint;
         fill.setColor(color);
         float start = this.rotation + index * sweep;
         canvas.drawArc(bounds, start, sweep, true, fill);
         // Each segment is filled and then outlined with the same arc, so the stroke marks where
         // neighbours meet.
         canvas.drawArc(bounds, start, sweep, true, this.strokePaint);
      }

      // The text size is 16% of the radius, capped at 22 dp.
      float textSize = Math.min(0.16F * radius, this.activity.dpToPx(22));
      Paint text = this.textPaint;
      text.setTextSize(textSize);

      for(int index = 0; index < count; ++index) {
         FriendInfo entry = (FriendInfo)this.items.get(index);
         // Each marker sits at its segment's middle angle and at 66% of the radius. With 4 entries
         // and rotation 0, entry 1 sits at 135 degrees.
         double angle = Math.toRadians(sweep / 2.0F + index * sweep + this.rotation);
         double distance = radius;
         float x = centerX + (float)(Math.cos(angle) * distance * 0.66F);
         float y = (float)(Math.sin(angle) * distance * 0.66F) + centerY;
         // Avatars are looked up by uid; a miss draws the name's first letter instead.
         Bitmap bitmap = (Bitmap)this.activity.cache.get(entry.uid);
         float avatarRadius = 0.13F * radius;
         if (bitmap != null) {
            canvas.save();
            Path clip = new Path();
            clip.addCircle(x, y, avatarRadius, Path.Direction.CW);
            canvas.clipPath(clip);
            // Crops the centre square of the bitmap and draws it into a circle whose radius is 13%
            // of the wheel radius.
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            int left = (bitmap.getWidth() - side) / 2;
            int srcTop = (bitmap.getHeight() - side) / 2;
            canvas.drawBitmap(bitmap, new Rect(left, srcTop, left + side, srcTop + side),
                  new RectF(x - avatarRadius, y - avatarRadius, x + avatarRadius, y + avatarRadius), null);
            canvas.restore();
         } else {
            String initial = StringsKt.take(entry.name, 1).toUpperCase(Locale.ROOT);
            // drawText places the baseline at y, so adding a third of the text size roughly
            // centres the letter on the marker.
            canvas.drawText(initial, x, text.getTextSize() / 3.0F + y, text);
         }
      }

      canvas.drawCircle(centerX, centerY, radius * 0.14F, this.centerPaint);
      Path pointer = new Path();
      // The pointer is a downward triangle above the wheel: tip 2 dp above the rim, base 28 dp
      // above it, 32 dp wide.
      pointer.moveTo(centerX, top - this.activity.dpToPx(2));
      pointer.lineTo(centerX - this.activity.dpToPx(16), top - this.activity.dpToPx(28));
      pointer.lineTo(centerX + this.activity.dpToPx(16), top - this.activity.dpToPx(28));
      pointer.close();
      canvas.drawPath(pointer, this.pointerPaint);
   }
}
