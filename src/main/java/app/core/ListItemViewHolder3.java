/*
 * RecyclerView holder that looks up a row's three text views and one image view once, at
 * construction, so binding code can reuse them; a view of another type under one of these ids
 * makes the cast throw.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ListItemViewHolder3 extends RecyclerView.ViewHolder {
   public final TextView detailView;
   public final ImageView iconView;
   public final TextView subtitleView;
   public final TextView titleView;

   public ListItemViewHolder3(View itemView) {
      super(itemView);
      View view = itemView.findViewById(2131363911);
      this.titleView = (TextView)view;
      view = itemView.findViewById(2131363916);
      this.subtitleView = (TextView)view;
      view = itemView.findViewById(2131363910);
      this.detailView = (TextView)view;
      view = itemView.findViewById(2131363907);
      this.iconView = (ImageView)view;
   }
}
