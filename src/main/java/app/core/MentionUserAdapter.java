/*
 * RecyclerView adapter that shows mention candidates from its own mentions list, which starts
 * empty, as one item_mention_user row each. Binding fills the display name, "@username" and the
 * avatar. It also sets a click listener that passes the holder, this adapter and the tapped
 * MentionUser to ClickDispatcher5 with kind 3. getItemCount reads the list size directly, so
 * changes to mentions need a matching adapter notify call.
 */
package app.core;

import ft.ImageLoader;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

public final class MentionUserAdapter extends RecyclerView.Adapter {
    public final StoryStickerAction listener;
    public final ArrayList mentions;

    public MentionUserAdapter(StoryStickerAction listener) {
        this.listener = listener;
        this.mentions = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.mentions.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ListingViewHolder holder = (ListingViewHolder) viewHolder;
        AppCompatImageView avatar = holder.avatarImage;
        MentionUser mentionUser = (MentionUser) this.mentions.get(i);
        holder.titleText.setText(mentionUser.displayName);
        holder.statusText.setText("@".concat(mentionUser.username));
        String profilePic = mentionUser.profilePic;
        // A null or blank profilePic falls back to the default avatar, so a recycled row does not
        // keep a previous user's image.
        if (profilePic != null && !StringsKt.isBlank(profilePic)) {
            ImageLoader.loadAvatar(avatar, profilePic);
        } else {
            avatar.setImageResource(R.drawable.avatar_default);
        }
        // The listener is replaced on every bind so it captures the item now at this position.
        holder.itemView.setOnClickListener(new ClickDispatcher5(holder, this, mentionUser, 3));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = DrawableFactory.inflaterFrom(viewGroup).inflate(R.layout.item_mention_user, viewGroup, false);
        return new ListingViewHolder(view);
    }
}
