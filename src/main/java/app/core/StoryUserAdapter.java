/*
 * Binds a list of story users to cards in a RecyclerView. Each bind picks a name (the display
 * name, or the username if that is blank) and counts unseen stories against the total to pick one
 * of two detail strings. It then loads a circle-cropped avatar through Coil or sets a placeholder,
 * and attaches fresh click and long-click listeners built from the adapter and the item. Cards
 * slide in once, as positions grow past the furthest one bound so far.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.R;

/**
 * Adapter for the story user cards; each card shows the user's unseen and total story counts.
 */
public final class StoryUserAdapter extends RecyclerView.Adapter {

    public final List items;
    public final StoriesFeedCallback onItemClick;
    public final StoriesFeedCallback onItemLongClick;
    /**
     * Furthest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    public int lastAnimatedPosition;

    public StoryUserAdapter(ArrayList users,
                            StoriesFeedCallback onItemClick,
                            StoriesFeedCallback onItemLongClick) {
        this.items = users;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.lastAnimatedPosition = -1;
    }

    @Override
    public int getItemCount() { return items.size(); }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        View view = from.inflate(R.layout.item_story_user_card, parent, false);
        // Inflated against the parent for layout params but not attached; RecyclerView attaches
        // the view itself.
        return new UserViewHolder(Objects.requireNonNull(view));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        UserViewHolder holder = (UserViewHolder) rawHolder;
        ShapeableImageView ivAvatar = holder.avatar;
        // Every element must be a StoryUser; otherwise the cast fails at bind time.
        StoryUser item = (StoryUser) items.get(position);

        TextView tvUsername = holder.name;
        String username = item.displayName;
        String profilePic = item.profilePic;
        ArrayList slidesBySection = item.stories;

        String shownName;
        if (!AppUtils6.isBlank(username)) {
            shownName = username;
        } else {
            shownName = item.username;
        }
        tvUsername.setText(shownName);

        int unseenCount = 0;
        if (!slidesBySection.isEmpty()) {
            int size = slidesBySection.size();
            int index = 0;
            while (index < size) {
                Object story = slidesBySection.get(index);
                index++;
                // The count goes negative only if it overflows past Integer.MAX_VALUE, which is
                // reported as an error instead of yielding a wrong count.
                if (!((StoryItem2) story).seen && ++unseenCount < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        int totalCount = slidesBySection.size();
        TextView tvDetail = holder.handle;
        View itemView = holder.itemView;

        // E.g. 3 stories with 1 seen give unseenCount 2, and the first string gets (2, 3); with
        // all 3 seen, the second string gets just (3).
        if (unseenCount > 0) {
            tvDetail.setText(itemView.getContext().getString(2131957107, Integer.valueOf(unseenCount), Integer.valueOf(totalCount)));
        } else {
            tvDetail.setText(itemView.getContext().getString(2131957106, Integer.valueOf(totalCount)));
        }

        if (profilePic == null || AppUtils6.isBlank(profilePic)) {
            // Cancels any Coil request still tied to this recycled view, so an earlier user's
            // avatar cannot load over the placeholder.
            coil.util.CoilUtils.dispose(ivAvatar);
            ivAvatar.setImageResource(2131230850);
        } else {
            coil.ImageLoader imageLoader = coil.Coil.imageLoader(ivAvatar.getContext());
            coil.request.ImageRequest.Builder builder = new coil.request.ImageRequest.Builder(ivAvatar.getContext());
            builder.data(profilePic);
            builder.target(ivAvatar);
            builder.crossfade(true);
            builder.transformations(new coil.transform.CircleCropTransformation());
            coil.request.ImageRequest request = builder.build();
            // Loaded asynchronously; the crossfade and circle crop apply when the image arrives.
            imageLoader.enqueue(request);
        }

        // Listeners are replaced on every bind because holders are reused for other items.
        holder.itemView.setOnClickListener(new ClickDispatcher2(this, item, 13));
        holder.itemView.setOnLongClickListener(new LongClickAction(this, item, 0));

        // Animate each card only the first time it is bound.
        if (position > this.lastAnimatedPosition) {
            this.lastAnimatedPosition = position;
            View animatedView = holder.itemView;
            SynchronizedLazy handler = ViewEffects.handlerHolder;
            MotionUtils.fadeInSlide(animatedView, 1.0f);
        }
    }
}
