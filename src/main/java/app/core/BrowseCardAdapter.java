/*
 * Binds each bookmarked post held by the fragment into a card row of a RecyclerView. The item
 * count and every bound row read the fragment's item list directly, so that list must change
 * before any notify call on this adapter. Binding fills the name, a content preview and a likes,
 * comments and time line, then loads an image and wires tap and long-press handlers that carry the
 * fragment and the bound post.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

public final class BrowseCardAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the click listeners; the adapter keeps no copy of the list, so positions index
     * straight into state.getItems().
     */
    public final BookmarksFragment state;

    public BrowseCardAdapter(BookmarksFragment bookmarksFragment) {
        this.state = bookmarksFragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.state.getItems().size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        viewHolder.getClass();
        BookmarksFragment bookmarksFragment = this.state;
        // The cast assumes every item in the fragment's list is a Post; any other type throws
        // ClassCastException here.
        Post post = (Post) bookmarksFragment.getItems().get(i);
        View view = viewHolder.itemView;
        view.getClass();
        ((TextView) view.findViewById(2131362326)).setText(post.displayName);
        ((TextView) view.findViewById(2131362325)).setText(StringsKt.take(post.content, 150));
        ((TextView) view.findViewById(2131362323)).setText(post.likesCount + " \u2764 \u00b7 " + post.commentsCount + " \ud83d\udcac \u00b7 " + post.timeAgo);
        ImageView imageView = (ImageView) view.findViewById(2131362322);
        String str = post.profilePic;
        // Image order is profilePic if not blank, else imageUrl if not blank, else a fixed
        // drawable. Null and whitespace-only strings both count as missing.
        if (str == null || StringsKt.isBlank(str)) {
            String str2 = post.imageUrl;
            if (str2 == null || StringsKt.isBlank(str2)) {
                imageView.setImageResource(2131230925);
            } else {
                imageView.getClass();
                AppUtils6.loadAvatar(imageView, str2);
            }
        } else {
            imageView.getClass();
            AppUtils6.loadAvatar(imageView, str);
        }
        // Listeners are set again on every bind because recycled views would otherwise keep the
        // previous row's post.
        view.setOnClickListener(new TaggedClickListener(bookmarksFragment, post, 29));
        // Relabels the long-click accessibility action with a string resource on each bind,
        // alongside the long-click listener set next.
        ViewCompat.replaceAccessibilityAction(view, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK, view.getContext().getString(2131966439), new MultiTypeHandler(20));
        view.setOnLongClickListener(new DispatchingLongClickListener(bookmarksFragment, post, 1));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the item layout's params are kept.
        return new SimpleViewHolder2(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_browse_card, viewGroup, false));
    }
}
