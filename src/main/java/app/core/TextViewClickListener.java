/*
 * Click handler tied to one text view: mode 0 toggles its line limit, and any other mode hides the
 * view.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

public final class TextViewClickListener implements View.OnClickListener {
   public final int mode;
   public final TextView view;

   public TextViewClickListener(TextView view, int mode) {
      this.mode = mode;
      this.view = view;
   }

   @Override
   public final void onClick(View clicked) {
      int mode = this.mode;
      TextView view = this.view;
      switch(mode){
      case 0:
         // Toggle between the collapsed (4 lines) and the fully expanded text
         int maxLines;
         // Any limit other than exactly 4 collapses to 4 on this click, so a view that starts
         // unlimited collapses first.
         if(view.getMaxLines() == 4) {
            maxLines = Integer.MAX_VALUE;
         } else {
            maxLines = 4;
         }

         view.setMaxLines(maxLines);
         break;
      default:
         // GONE also frees the view's layout space, so its neighbours move into that space.
         view.setVisibility(View.GONE);
      }

   }
}
