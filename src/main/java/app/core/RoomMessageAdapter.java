/*
 * Binds room chat messages from a shared list into message rows and uses selfId to tell the user's
 * own messages from everyone else's. A message from a blocked sender, other than the user, is
 * shown with placeholder name and text and gets a click handler until its id is in disabledIds.
 * seenIds records each bound message id, so when animateNew is set only the first bind of each
 * message plays the fade-in.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

public final class RoomMessageAdapter extends RecyclerView.Adapter {
    public boolean animateNew;
    public final List items;
    public final int selfId;
    public final HashSet seenIds;
    public final HashSet disabledIds;

    /**
     * The list is kept by reference and not copied, so changes the caller makes to it appear after
     * the adapter is notified.
     */
    public RoomMessageAdapter(ArrayList items, int n) {
        this.items = items;
        this.selfId = n;
        this.seenIds = new HashSet();
        this.disabledIds = new HashSet();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int n) {
        ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;
        AppCompatImageView avatar = viewHolder.avatar;
        RoomTextMessage item = (RoomTextMessage) this.items.get(n);
        // The user's own messages are never masked, even when flagged as coming from a blocked
        // sender.
        boolean blocked = item.blockedSender && item.userId != this.selfId && !this.disabledIds.contains(item.messageId);
        // Blocked senders are shown as a placeholder until tapped
        RoomTextMessage msg = blocked
                ? new RoomTextMessage(item.messageId, item.userId, "", viewHolder.itemView.getContext().getString(2131952475),
                        null,
                        viewHolder.itemView.getContext().getString(2131952476), item.createdAt, item.blockedSender)
                : item;

        String pic = msg.profilePic;
        String createdAt = msg.createdAt;
        boolean self = msg.userId == this.selfId;
        if (blocked) {
            // The click handler gets the unmasked item, while the row itself shows the placeholder
            // msg.
            viewHolder.itemView.setOnClickListener(new ClickDispatcher5(this, item, viewHolder, 24));
        } else {
            // Rows are recycled, so a handler left over from an earlier masked message must be
            // cleared here.
            viewHolder.itemView.setOnClickListener((View.OnClickListener) null);
            viewHolder.itemView.setClickable(false);
        }

        viewHolder.nameText.setText(msg.displayName);
        viewHolder.timeText.setText(msg.content);
        TextView subtitle = viewHolder.subtitleText;
        // Takes at most five characters from the part after the first space. When that is blank,
        // the full createdAt is shown instead.
        String shortTime = StringsKt.take(createdAt.substring(createdAt.indexOf(' ') + 1), 5);
        // With no space in createdAt, indexOf gives -1 and the whole string is used, so "abcdefg"
        // becomes "abcde".
        subtitle.setText(!StringUtils.isBlank(shortTime) ? shortTime : createdAt);
        // A null or blank picture falls back to a fixed drawable resource.
        if (pic != null && !StringsKt.isBlank(pic)) {
            AppUtils6.loadAvatar(avatar, pic);
        } else {
            avatar.setImageResource(2131230925);
        }

        View container = viewHolder.container;
        Drawable background;
        // The holder may have no container, and then no background is set; own messages get the
        // default background and others the highlight one.
        if (container != null) {
            if (self) {
                background = viewHolder.defaultBackground;
            } else {
                background = viewHolder.highlightBackground;
            }

            container.setBackground(background);
        }

        // Alpha is reset to full on every bind so that a recycled row does not keep some other
        // value.
        viewHolder.itemView.setAlpha(1.0F);
        // HashSet.add returns true only the first time an id is added, so each message animates at
        // most once; a masked message uses the same id as its source.
        boolean added = this.seenIds.add(msg.messageId);
        if (this.animateNew && added) {
            View itemView = viewHolder.itemView;
            MotionUtils.fadeInSlide(itemView, 1.0F);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int n) {
        View view = DrawableFactory.inflater(parent).inflate(R.layout.item_room_message, parent, false);
        return new ThumbnailViewHolder(Objects.requireNonNull(view));
    }
}
