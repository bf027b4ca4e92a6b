/*
 * On a click, adds one entry to the layout through AppUtils3: mode 0 adds an item row, and any
 * other mode adds a group card. Both calls receive the same shared item list, activity, layout,
 * status view and a true flag.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public final class ToggleClickListener implements View.OnClickListener {
   public final int mode;
   public final ArrayList items;
   public final Activity activity;
   public final LinearLayout layout;
   public final TextView statusView;

   public ToggleClickListener(ArrayList items, Activity activity, LinearLayout layout, TextView statusView, int mode) {
      this.mode = mode;
      this.items = items;
      this.activity = activity;
      this.layout = layout;
      this.statusView = statusView;
   }

   @Override
   public final void onClick(View view) {
      int mode = this.mode;
      TextView statusView = this.statusView;
      LinearLayout layout = this.layout;
      Activity activity = this.activity;
      ArrayList items = this.items;
      switch (mode) {
         case 0:
            AppUtils3.addItemRow(items, activity, layout, statusView, true);
            return;
         // Any mode other than 0 falls through to the group card, not only mode 1.
         default:
            AppUtils3.addGroupCard(items, activity, layout, statusView, true);
            return;
      }
   }
}
