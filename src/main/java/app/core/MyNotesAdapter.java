/*
 * RecyclerView adapter that lists the notes of MyNotesActivity, using the blocked-user row layout
 * with its image, action button and detail views hidden. It keeps no copy of the data: the item
 * count and each bound note are read from activity.getNotes() on every call. Taps go back to the
 * activity through ClickRouter2.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.text.StringsKt;
import me.velrator.friendstime.MyNotesActivity;
import me.velrator.friendstime.R;

public final class MyNotesAdapter extends RecyclerView.Adapter<ItemViewHolder16> {
    public final MyNotesActivity activity;

    public MyNotesAdapter(MyNotesActivity myNotesActivity) {
        this.activity = myNotesActivity;
    }

    @Override
    public final int getItemCount() {
        return this.activity.getNotes().size();
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder16 itemViewHolder16, int i) {
        ItemViewHolder16 holder = itemViewHolder16;
        MyNotesActivity myNotesActivity = this.activity;
        NoteListItem noteListItem = (NoteListItem) myNotesActivity.getNotes().get(i);
        // Visibility is set explicitly on each bind because recycled holders may carry state from
        // an earlier bind.
        holder.image.setVisibility(View.GONE);
        holder.actionButton.setVisibility(View.GONE);
        holder.title.setText(noteListItem.title);
        TextView textView = holder.subtitle;
        // Newlines become spaces, so the preview fits within two lines: body "a" newline "b" shows
        // as "📝 a b".
        textView.setText("📝 ".concat(StringsKt.replace(noteListItem.body, "\n", " ", false)));
        textView.setMaxLines(2);
        textView.setVisibility(View.VISIBLE);
        holder.detail.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new ClickRouter2(myNotesActivity, noteListItem, 1));
    }

    @Override
    public final ItemViewHolder16 onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates item_blocked_user; ItemViewHolder16 supplies the views that onBindViewHolder
        // fills.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_blocked_user, viewGroup, false);
        return new ItemViewHolder16(v);
    }
}
