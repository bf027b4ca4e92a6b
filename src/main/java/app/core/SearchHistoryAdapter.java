/*
 * RecyclerView adapter that shows a list of strings as chip rows. Each bound row shows its string
 * as the label. A click on the row goes to a handler built from that string and the owning search
 * fragment. The row's action button gets a separate handler built from the fragment and the row's
 * holder.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.velrator.friendstime.R;

public final class SearchHistoryAdapter extends RecyclerView.Adapter {
   public final SearchFragment clickListener;
   public final List items;

   public SearchHistoryAdapter(SearchFragment clickListener, ArrayList items) {
      super();
      // items must be non-null, since getClass throws otherwise. The list is kept by reference, so
      // outside changes appear once the adapter is notified.
      items.getClass();
      this.clickListener = clickListener;
      this.items = items;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ActionViewHolder viewHolder = (ActionViewHolder)holder;
      viewHolder.getClass();
      String entry = (String)this.items.get(position);
      viewHolder.label.setText(entry);
      SearchFragment listener = this.clickListener;
      // Both listeners are replaced on every bind, so a recycled row never keeps an earlier
      // entry's string.
      viewHolder.itemView.setOnClickListener(new HistoryChipClickListener(entry, listener));
      viewHolder.actionButton.setOnClickListener(new ActionClickListener20(listener, viewHolder, 19));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = DrawableFactory.inflaterOf(parent).inflate(R.layout.item_search_history_chip, parent, false);
      // Passing attachToRoot as false leaves it to RecyclerView to attach the row.
      return new ActionViewHolder(Objects.requireNonNull(view));
   }
}
