/*
 * RecyclerView adapter that shows one row per StoryItem in items: name, @handle, avatar, verified
 * badge and an optional reaction line. items starts as a copy of the shared empty list and is read
 * by position, so whatever sits at index n is what row n shows.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;
import kotlin.text.StringsKt;

import me.velrator.friendstime.R;
import me.velrator.friendstime.StoriesViewerActivity;

public final class StoryViewerAdapter extends RecyclerView.Adapter {
    /**
     * onBindViewHolder casts each element to StoryItem, so any other type throws
     * ClassCastException on bind.
     */
    public final ArrayList items = new ArrayList<>(EmptyItems.INSTANCE);

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoryViewHolder viewHolder = (StoryViewHolder) holder;
        viewHolder.getClass();
        AppCompatImageView avatar = viewHolder.image;
        TextView detail = viewHolder.detailText;
        StoryItem story = (StoryItem) this.items.get(position);
        TextView title = viewHolder.primaryText;
        String displayName = story.displayName;
        boolean verified = story.isVerified;
        String reaction = story.reaction;
        String profilePic = story.profilePic;
        String username = story.username;
        // A blank display name falls back to the username: displayName " " with username abc shows
        // abc.
        title.setText(StringsKt.isBlank(displayName) ? username : displayName);
        viewHolder.secondaryText.setText("@".concat(username));
        // A null or blank profilePic shows a built-in placeholder drawable instead of loading a
        // URL.
        if (profilePic == null || StringsKt.isBlank(profilePic)) {
            avatar.setImageResource(2131230850);
        } else {
            AppUtils6.loadAvatar(avatar, profilePic);
        }
        // The verified badge (extraText) shows only for verified stories. It is set both ways because holders are
        // reused.
        viewHolder.extraText.setVisibility(verified ? 0 : 8);
        // The reaction line is hidden for null or blank text and shown otherwise, and it is set
        // both ways for the same reason as the badge.
        if (reaction == null || StringsKt.isBlank(reaction)) {
            detail.setVisibility(View.GONE);
            return;
        }
        detail.setVisibility(View.VISIBLE);
        detail.setText(reaction);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = DrawableFactory.from(parent).inflate(R.layout.item_story_viewer, parent, false);
        return new StoryViewHolder(Objects.requireNonNull(inflate));
    }

    public StoryViewerAdapter(StoriesViewerActivity activity) {
        // The activity is only null-checked and is not kept.
        activity.getClass();
    }
}
