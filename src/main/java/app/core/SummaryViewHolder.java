/*
 * Holds the four TextViews of a summary row, looked up once by id when the holder is created so
 * binding code can reuse them.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SummaryViewHolder extends RecyclerView.ViewHolder {
   public final TextView titleView;
   public final TextView subtitleView;
   public final TextView authorView;
   public final TextView bodyView;

   public SummaryViewHolder(View view) {
      super(view);
      View child = view.findViewById(2131365671);
      // Each getClass call dereferences the lookup result, so a layout lacking one of these ids
      // fails here with a NullPointerException rather than at bind time.
      child.getClass();
      this.titleView = (TextView)child;
      child = view.findViewById(2131365676);
      child.getClass();
      this.subtitleView = (TextView)child;
      child = view.findViewById(2131365675);
      child.getClass();
      this.authorView = (TextView)child;
      child = view.findViewById(2131365669);
      child.getClass();
      this.bodyView = (TextView)child;
   }
}
