/*
 * Shows a friend list as pickable member rows in a chat screen. onCreateViewHolder inflates
 * item_member_picker and applies fixed colors to it. onBindViewHolder fills in the name, @username
 * and avatar for the item at that position and attaches a click listener carrying the click
 * handler, the item and the chat activity. The list is held by reference, so whoever changes it
 * must notify the adapter.
 */
package app.core;
import app.ui.FriendItem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;


import java.util.ArrayList;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.R;
import kotlin.text.StringsKt;

public final class MemberPickerAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final TaggedHolder clickHandler;
    public final ChatActivity chatActivity;
    public final ArrayList<FriendItem> items;

    public MemberPickerAdapter3(ArrayList<FriendItem> items, TaggedHolder clickHandler, ChatActivity chatActivity) {
        this.items = items;
        this.clickHandler = clickHandler;
        this.chatActivity = chatActivity;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FriendItem memberItem = this.items.get(position);
        View view = viewHolder.itemView;
        String displayName = memberItem.displayName;
        String profilePic = memberItem.profilePic;
        ((TextView) view.findViewById(R.id.tvDisplayName)).setText(displayName);
        ((TextView) view.findViewById(R.id.tvUsername)).setText("@" + memberItem.username);
        View findViewById = view.findViewById(R.id.roleBadge);
        if (findViewById != null) {
            // The role badge is hidden whenever the row layout has one.
            findViewById.setVisibility(View.GONE);
        }
        ShapeableImageView shapeableImageView = (ShapeableImageView) view.findViewById(R.id.ivAvatar);
        // Falls back to the default avatar when profilePic is null or rejected by StringsKt.isBlank.
        if (profilePic != null && !StringsKt.isBlank(profilePic)) {
            AppUtils6.loadAvatar(shapeableImageView, profilePic);
        } else {
            shapeableImageView.setImageResource(R.drawable.default_avatar);
        }
        // A new listener is set on every bind, so a recycled row always acts on its current item.
        view.setOnClickListener(new ActionClickListener4(this.clickHandler, memberItem, this.chatActivity, 16));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = DrawableFactory.from(viewGroup).inflate(R.layout.item_member_picker, viewGroup, false);
        try {
            // Colors are applied only when the root is a MaterialCardView and the text views
            // exist. Any exception during styling is swallowed, so the row is still returned.
            MaterialCardView materialCardView = inflate instanceof MaterialCardView ? (MaterialCardView) inflate : null;
            if (materialCardView != null) {
                materialCardView.setCardBackgroundColor(438490094);
                materialCardView.setStrokeColor(857920494);
            }
            TextView textView = (TextView) inflate.findViewById(R.id.tvDisplayName);
            if (textView != null) {
                textView.setTextColor(-1639425);
            }
            TextView usernameView = (TextView) inflate.findViewById(R.id.tvUsername);
            if (usernameView != null) {
                usernameView.setTextColor(-7620924);
            }
        } catch (Throwable ignored) {
        }
        // onBindViewHolder uses only itemView, so the concrete holder type does not matter there.
        return new ChipViewHolder(inflate);
    }
}
