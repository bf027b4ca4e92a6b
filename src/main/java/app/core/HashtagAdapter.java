/*
 * Adapter that shows the hashtags held in the activity's list. It keeps no copy of its own, so the
 * row count and every bound row read the activity's list directly. Each bind sets the tag title
 * and a post-count subtitle, attaches click handlers for the row and the action button, and
 * enables that button only while the tag is absent from the activity's seen set. The activity's
 * selectedIndex records the highest position animated so far.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import me.velrator.friendstime.FollowedHashtagsActivity;
import me.velrator.friendstime.R;

public final class HashtagAdapter extends RecyclerView.Adapter {
    public final FollowedHashtagsActivity activity;

    public HashtagAdapter(FollowedHashtagsActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = DrawableFactory.inflater(viewGroup).inflate(R.layout.item_followed_hashtag, viewGroup, false);
        return new ItemViewHolder5(Objects.requireNonNull(inflate));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ItemViewHolder5 itemViewHolder = (ItemViewHolder5) holder;
        itemViewHolder.getClass();
        View button = itemViewHolder.actionButton;
        FollowedHashtagsActivity activity = this.activity;
        // Only a position above every earlier one animates. For example, after rows 0 to 4 are
        // bound, selectedIndex is 4, so scrolling back to row 2 shows no animation and row 5
        // animates once.
        if (i > activity.selectedIndex) {
            activity.selectedIndex = i;
            View itemView = itemViewHolder.itemView;
            itemView.getClass();
            ViewUtils.animateIn(itemView, 1.0F);
        }
        FollowedHashtag hashtag = (FollowedHashtag) activity.hashtags.get(i);
        TextView textView = itemViewHolder.title;
        String str = hashtag.tag;
        int i2 = hashtag.postCount;
        textView.setText("#".concat(str));
        // A count of exactly 1 uses the singular string. Any other count, including 0, uses the
        // format string filled with that number.
        itemViewHolder.subtitle.setText(i2 == 1 ? itemViewHolder.itemView.getContext().getString(2131956583) : itemViewHolder.itemView.getContext().getString(2131956582, Integer.valueOf(i2)));
        itemViewHolder.itemView.setOnClickListener(new ClickHandler4(activity, hashtag, 4));
        // The tag is also stored on the button so the click path can read which tag the button
        // belongs to.
        button.setEnabled(!activity.seenTags.contains(str));
        button.setTag(str);
        button.setOnClickListener(new ActionClickListener13(activity, hashtag, itemViewHolder, 1));
    }

    @Override
    public final int getItemCount() {
        return this.activity.hashtags.size();
    }
}
