/*
 * Binds SoundItem rows for the sound library list. It marks the row whose name equals selectedId
 * and wires both a preview button and a row click through ClickDispatcher2. selectedId is final,
 * so the highlighted row stays the same for the adapter's whole life.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import me.velrator.friendstime.SoundLibraryActivity;

public final class SoundChoiceAdapter extends RecyclerView.Adapter {
  public SoundChoiceAdapter(@NonNull SoundLibraryActivity activity, @NonNull List items, @NonNull String selectedId, @NonNull ActionDispatcher onItemSelected) {
    super();
    this.activity = activity;
    this.items = items;
    this.selectedId = selectedId;
    this.onItemSelected = onItemSelected;
  }

  public final SoundLibraryActivity activity;
  @NonNull
  public final List<SoundItem> items;
  @NonNull
  public final String selectedId;
  @NonNull
  public final ActionDispatcher onItemSelected;

  @Override
  public final int getItemCount() {
    return items.size();
  }

  @Override
  public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ItemViewHolder7 viewHolder = (ItemViewHolder7) holder;
    View button = viewHolder.actionButton;

    SoundItem item = items.get(position);
    // The name serves as both the title and the key compared with selectedId.
    String id = item.name;

    viewHolder.titleView.setText(id);
    // User-provided items get a space and the trimmed sound_library_user string appended to the
    // description; other items show the description alone.
    viewHolder.subtitleView.setText(item.description.concat(item.userProvided ? CommonUtils.concatTwo(" ", StringsKt.trim(viewHolder.itemView.getContext().getString(R.string.sound_library_user)).toString()) : ""));
    boolean selected = id.equals(selectedId);
    // Only the selected row shows its detail view, is marked selected and gets a state description
    // for accessibility; other rows get a null state description.
    viewHolder.detailView.setVisibility(selected ? View.VISIBLE : View.GONE);
    viewHolder.itemView.setSelected(selected);
    ViewCompat.setStateDescription(
        viewHolder.itemView,
        selected ? viewHolder.itemView.getContext().getString(R.string.sound_library_selected) : null);
    button.setContentDescription(viewHolder.itemView.getContext().getString(R.string.sound_library_preview, id));
    // Preview is disabled for items with no source.
    button.setEnabled(item.source != null);
    // Listeners are set on every bind, so a recycled holder does not keep the previous item's
    // handlers.
    button.setOnClickListener(new ClickDispatcher2(
        item,
        activity,
        6));
    viewHolder.itemView.setOnClickListener(new ClickDispatcher2(
        this,
        item,
        7));
  }

  @NonNull
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    // attachToRoot is false because RecyclerView adds the item view itself.
    return new ItemViewHolder7(
        Objects.requireNonNull(layoutInflater.inflate(R.layout.item_sound_choice, parent, false)));
  }
}
