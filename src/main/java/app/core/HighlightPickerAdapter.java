/*
 * Shows Story2 items as picker rows. Each bind sets the thumbnail, a container shown only for
 * selected ids, the expired mark and a video icon from the story, and hands clicks to a
 * ClickDispatcher5 built with the adapter, story and holder. Selection is read from the shared
 * selectedIds set on every bind, so changes to the set show once rows are rebound.
 */
package app.core;

import ft.ImageLoader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import me.velrator.friendstime.R;

public final class HighlightPickerAdapter extends RecyclerView.Adapter {
    /**
     * Not final, so the list can be replaced; getItemCount always reads the current list's size.
     */
    public List items;
    public final Set selectedIds;
    public final ContextSupplier clickListener;

    /**
     * The set is stored as given, not copied, so it stays shared with the caller.
     */
    public HighlightPickerAdapter(List items, LinkedHashSet selectedIds, ContextSupplier clickListener) {
        super();
        items.getClass();
        selectedIds.getClass();
        this.items = items;
        this.selectedIds = selectedIds;
        this.clickListener = clickListener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        PackageViewHolder packageViewHolder = (PackageViewHolder) holder;
        packageViewHolder.getClass();
        AppCompatImageView appCompatImageView = packageViewHolder.thumbnail;
        Story2 story = (Story2) this.items.get(i);
        // A null or blank media URL falls back to a built-in image instead of loading one.
        if (story.mediaUrl == null || StringUtils.isBlank(story.mediaUrl)) {
            appCompatImageView.setImageResource(2131230925);
        } else {
            ImageLoader.loadAvatar(appCompatImageView, story.mediaUrl);
        }
        packageViewHolder.container.setVisibility(this.selectedIds.contains(story.id) ? 0 : 8);
        // The title line is the "expired" mark of a story past its 24 h.
        packageViewHolder.title.setVisibility(story.expired ? 0 : 8);
        // mediaType must be non-null, and only the exact text "video" shows the icon.
        packageViewHolder.icon.setVisibility(story.mediaType.equals("video") ? 0 : 8);
        packageViewHolder.itemView.setOnClickListener(new ClickDispatcher5(this, story, packageViewHolder, 10));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getClass();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_highlight_picker_story, parent, false);
        Objects.requireNonNull(view);
        return new PackageViewHolder(view);
    }
}
