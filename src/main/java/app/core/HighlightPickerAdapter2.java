/*
 * A RecyclerView adapter for choosing stories for a highlight. Each row shows the story's media
 * through ImageLoader, or the default avatar when the URL is null or blank. It also shows a
 * selected mark when the id is in selectedIds, a title line for expired stories, and a badge for
 * videos. A tap toggles the id in selectedIds, which is the caller's own list, redraws that row
 * and then calls onItemClick.
 */
package app.core;

import ft.ImageLoader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

public final class HighlightPickerAdapter2 extends RecyclerView.Adapter {
    /**
     * Replacing this list calls no notify method, so the caller has to refresh the adapter itself.
     */
    public List items;
    /**
     * The caller's ArrayList is stored without copying, so the caller sees every toggle.
     */
    public final List selectedIds;
    public final StoryHighlightTask onItemClick;

    public HighlightPickerAdapter2(List items, ArrayList selectedIds, StoryHighlightTask onItemClick) {
        super();
        // These getClass calls throw NullPointerException on a null list.
        items.getClass();
        selectedIds.getClass();
        this.items = items;
        this.selectedIds = selectedIds;
        this.onItemClick = onItemClick;
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaItemViewHolder2 holderCast = (MediaItemViewHolder2) holder;
        holderCast.getClass();
        AppCompatImageView appCompatImageView = holderCast.image;
        Story2 story = (Story2) this.items.get(position);
        String str = story.mediaUrl;
        if (str == null || StringsKt.isBlank(str)) {
            appCompatImageView.setImageResource(R.drawable.avatar);
        } else {
            ImageLoader.loadAvatar(appCompatImageView, story.mediaUrl);
        }
        View view = holderCast.container;
        Integer valueOf = story.id;
        // 0 is View.VISIBLE and 8 is View.GONE.
        view.setVisibility(this.selectedIds.contains(valueOf) ? 0 : 8);
        // The title line is the "expired" mark of a story past its 24 h.
        holderCast.title.setVisibility(story.expired ? 0 : 8);
        // mediaType must be non-null or binding throws; only the exact text "video" shows the
        // badge.
        holderCast.badge.setVisibility(story.mediaType.equals("video") ? 0 : 8);
        // A tap toggles the story in the ordered selection, redraws the row and then tells the
        // screen, which reads the new selection.
        holderCast.itemView.setOnClickListener(v -> {
            Integer id = story.id;
            if (this.selectedIds.contains(id)) {
                // id is an Integer object, so remove(Object) drops that value rather than the
                // element at that index.
                this.selectedIds.remove(id);
            } else {
                this.selectedIds.add(id);
            }
            // NO_POSITION (-1) means the row is no longer bound, so nothing is redrawn, but the
            // callback still runs.
            int pos = holderCast.getBindingAdapterPosition();
            if (pos != -1) {
                notifyItemChanged(pos);
            }
            this.onItemClick.invoke();
        });
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getClass();
        Context context = parent.getContext();
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(context);
        int layoutRes = R.layout.item_highlight_picker_story;
        // attachToRoot is false because RecyclerView attaches the row itself.
        Object objRequireNonNull = Objects.requireNonNull(layoutInflaterFrom.inflate(layoutRes, parent, false));
        return new MediaItemViewHolder2((View) objRequireNonNull);
    }
}
