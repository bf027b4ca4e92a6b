/*
 * Holds three text views and a container view, each looked up once by resource id from the item
 * view so binding code can reuse them. A missing id leaves that field null, and a view of the
 * wrong type makes its cast throw.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder3 extends RecyclerView.ViewHolder {
   public final View container;
   public final TextView statusView;
   public final TextView subtitleView;
   public final TextView titleView;

   public ItemViewHolder3(View itemView) {
      super(itemView);
      View view = itemView.findViewById(2131365357);
      this.titleView = (TextView)view;
      view = itemView.findViewById(2131365359);
      this.subtitleView = (TextView)view;
      view = itemView.findViewById(2131365358);
      this.statusView = (TextView)view;
      view = itemView.findViewById(2131365356);
      this.container = view;
   }
}
