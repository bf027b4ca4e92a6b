package app.core;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Objects;

import me.velrator.friendstime.R;

/**
 * A row of friends between feed posts, with a link to the full list.
 * Views come from layout item_feed_friend_carousel; a missing id fails when the holder is created.
 */
public final class FriendCarouselViewHolder extends RecyclerView.ViewHolder {
    /** Built by FeedAdapter the first time the carousel has no friends to show, then reused. */
    public LinearLayout emptyCard;
    public final RecyclerView list;
    public final View seeAllButton;

    public FriendCarouselViewHolder(View view) {
        super(view);
        list = (RecyclerView) Objects.requireNonNull(view.findViewById(R.id.feed_carousel_list));
        seeAllButton = Objects.requireNonNull(view.findViewById(R.id.feed_carousel_see_all));
    }
}
