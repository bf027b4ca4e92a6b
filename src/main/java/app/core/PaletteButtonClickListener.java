/*
 * Handles clicks on a palette button that either adds or removes a color in the owning
 * ColorPaletteView; the action code is fixed at construction and picks the path. Both paths copy
 * the owner's colors into a mutable list, edit it, move selectedIndex so it stays valid, and write
 * the array back through setColors. If onChanged is set, each path then passes it a copy of the
 * new colors. A click that would leave fewer than two or more than four colors does nothing.
 */
package app.core;

import android.graphics.Color;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import kotlin.collections.CollectionsKt;

public final class PaletteButtonClickListener implements View.OnClickListener {
   public final int action;
   public final ColorPaletteView owner;

   public PaletteButtonClickListener(ColorPaletteView owner, int action) {
      this.action = action;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      ColorPaletteView owner = this.owner;
      int[] colors;
      int[] updated;
      // Any nonzero action removes the selected color; zero inserts one.
      if (action != 0) {
         // Remove the selected color while at least two stay
         colors = owner.getColors();
         if (colors.length > 2) {
            ArrayList list = ArrayUtil.toMutableList(colors);
            list.remove(owner.selectedIndex);
            updated = CollectionsKt.toIntArray(list);
            // Clamped so removing the last entry selects the new last one, e.g. index 2 of 3
            // colors becomes index 1 of the 2 left.
            owner.selectedIndex = Math.min(owner.selectedIndex, updated.length - 1);
            owner.setColors(updated);
            kotlin.jvm.functions.Function1<int[], kotlin.Unit> callback = owner.onChanged;
            if (callback != null) {
               colors = owner.getColors();
               // The callback gets its own copy of the array, so changing it cannot alter the
               // view's colors.
               callback.invoke(Arrays.copyOf(colors, colors.length));
            }
         }

      } else {
         // Insert a new color after the selected one, up to four colors
         colors = owner.getColors();
         if (colors.length < 4) {
            int selected = owner.selectedIndex;
            int insertIndex = selected + 1;
            int color;
            // Between two colors the new one is their even blend; after the last one it is the
            // selected color with its hue turned by 50 degrees.
            if (insertIndex < colors.length) {
               color = ColorHelper.SLATE;
               color = ColorUtils.blendARGB(colors[selected], colors[insertIndex], AppUtils6.coerceFloat(0.5F, 0.0F, 1.0F));
            } else {
               color = colors[selected];
               float[] hsv = new float[3];
               Color.colorToHSV(color, hsv);
               // Hue wraps past 360, e.g. 340 becomes 30; saturation and value are raised to at
               // least 0.55 and 0.8.
               hsv[0] = (hsv[0] + 50.0F) % 360.0F;
               hsv[1] = Math.max(hsv[1], 0.55F);
               hsv[2] = Math.max(hsv[2], 0.8F);
               color = Color.HSVToColor(hsv);
            }

            ArrayList list = ArrayUtil.toMutableList(owner.getColors());
            // Force the new color to be fully opaque
            list.add(insertIndex, Integer.valueOf(color & 0xffffff | 0xff000000));
            updated = CollectionsKt.toIntArray(list);
            // The inserted color becomes the selection.
            owner.selectedIndex = insertIndex;
            owner.setColors(updated);
            kotlin.jvm.functions.Function1<int[], kotlin.Unit> callback = owner.onChanged;
            if (callback != null) {
               colors = owner.getColors();
               callback.invoke(Arrays.copyOf(colors, colors.length));
            }
         }

      }
   }
}
