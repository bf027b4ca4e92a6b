/*
 * Binds each entry of the activity's visibleBookmarks list to a row inflated from item_bookmark,
 * reading that list fresh on every count and bind call, so the activity owns the data and the
 * adapter only mirrors it. Binding fills the title, subtitle, content text, avatar, attached image
 * and counts. It plays an entry animation the first time a row beyond the activity's lastPosition
 * appears. It wires click, long-click and menu-button listeners that carry the bound Post back to
 * the activity.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.text.StringsKt;
import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.R;

public final class BookmarksAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the listeners built in onBindViewHolder; its visibleBookmarks, lastPosition and
     * selectedIds are read here, and lastPosition is also written.
     */
    public final BookmarksActivity activity;

    public BookmarksAdapter(BookmarksActivity bookmarksActivity) {
        this.activity = bookmarksActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.activity.visibleBookmarks.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever builds ListItemViewHolder4.
        ListItemViewHolder4 listItemViewHolder4 = (ListItemViewHolder4) viewHolder;
        View button = listItemViewHolder4.menuButton;
        AppCompatImageView shapeableImageView = listItemViewHolder4.image;
        TextView materialTextView = listItemViewHolder4.countText;
        ImageView appCompatImageView = listItemViewHolder4.badgeIcon;
        BookmarksActivity bookmarksActivity = this.activity;
        Post post = (Post) bookmarksActivity.visibleBookmarks.get(i);
        TextView textView = listItemViewHolder4.title;
        String str = post.displayName;
        String str2 = post.imageUrl;
        String str3 = post.profilePic;
        String str4 = post.content;
        String str5 = post.username;
        // A blank display name falls back to the username.
        textView.setText(StringUtils.isBlank(str) ? str5 : str);
        listItemViewHolder4.subtitle.setText(bookmarksActivity.getString(2131952505, str5, post.timeAgo));
        // Rows are recycled, so visibility is set in both branches; otherwise a reused row could
        // keep showing the content text of an earlier post.
        if (!StringUtils.isBlank(str4)) {
            materialTextView.setVisibility(View.VISIBLE);
            materialTextView.setText(str4);
        } else {
            materialTextView.setVisibility(View.GONE);
        }
        if (str3 != null && !StringsKt.isBlank(str3)) {
            AppUtils6.loadAvatar(shapeableImageView, str3);
        } else {
            // Resetting to a fixed drawable keeps a recycled row from showing the previous post's
            // avatar when this post has none.
            shapeableImageView.setImageResource(2131755010);
        }
        if (str2 == null || StringsKt.isBlank(str2)) {
            appCompatImageView.setVisibility(View.GONE);
        } else {
            appCompatImageView.setVisibility(View.VISIBLE);
            AppUtils6.loadAvatar(appCompatImageView, str2);
        }
        listItemViewHolder4.statusText.setText(bookmarksActivity.getString(2131952506, Integer.valueOf(post.likesCount), Integer.valueOf(post.commentsCount)));
        // lastPosition only grows, so scrolling back does not replay the animation: with
        // lastPosition 5, binding row 6 animates and stores 6, and a later bind of row 3 does
        // nothing here.
        if (i > bookmarksActivity.lastPosition) {
            bookmarksActivity.lastPosition = i;
            View view = listItemViewHolder4.itemView;
            MotionUtils.fadeInSlide(view, 1.0f);
        }
        listItemViewHolder4.itemView.setOnClickListener(new TaggedClickListener(bookmarksActivity, post, 28));
        View view2 = listItemViewHolder4.itemView;
        // Gives the row's long-click accessibility action its own spoken label from a string
        // resource.
        ViewCompat.replaceAccessibilityAction(view2, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK, view2.getContext().getString(2131957657), new MultiTypeHandler(19));
        listItemViewHolder4.itemView.setOnLongClickListener(new LongClickHandler3(listItemViewHolder4, bookmarksActivity, post));
        // Re-evaluated on every bind, so the menu button stays disabled exactly while the post's
        // id is in the activity's selectedIds.
        button.setEnabled(!bookmarksActivity.selectedIds.contains(post.postId));
        button.setOnClickListener(new ActionClickListener4(bookmarksActivity, post, this, 12));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        View inflate = from.inflate(R.layout.item_bookmark, viewGroup, false);
        return new ListItemViewHolder4(inflate);
    }
}
