/*
 * Holds the five views of one list row, looked up once by resource id when the holder is built, so
 * binding can reuse them without further lookups.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ListItemViewHolder2 extends RecyclerView.ViewHolder {
   public final TextView subtitleView;
   public final View separatorView;
   public final TextView titleView;
   public final TextView valueView;
   public final TextView timeView;

   public ListItemViewHolder2(View view) {
      super(view);
      View found = view.findViewById(2131365735);
      this.titleView = (TextView)found;
      found = view.findViewById(2131365734);
      // The separator is kept as a plain View, while the other four are cast to TextView, so the
      // layout must supply TextViews for those ids.
      this.separatorView = found;
      found = view.findViewById(2131365729);
      this.subtitleView = (TextView)found;
      found = view.findViewById(2131365732);
      this.valueView = (TextView)found;
      found = view.findViewById(2131365731);
      this.timeView = (TextView)found;
   }
}
