/*
 * Caches a name TextView and a detail TextView found by id in the item view, so binding fills them
 * without further lookups. A missing id leaves that field null.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TwoLineViewHolder extends RecyclerView.ViewHolder {
   public final TextView detailView;
   public final TextView nameView;

   public TwoLineViewHolder(View itemView) {
      super(itemView);
      View view = itemView.findViewById(2131362107);
      this.nameView = (TextView)view;
      view = itemView.findViewById(2131362108);
      this.detailView = (TextView)view;
   }
}
