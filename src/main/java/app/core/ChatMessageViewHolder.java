/*
 * Caches the views of one chat row, found once by id when the holder is created, so a RecyclerView
 * adapter can rebind recycled rows without searching the view tree again.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import me.velrator.friendstime.R;

/** A row of a live stream's chat (item_live_chat_message): avatar, name and text, like counter. */
public final class ChatMessageViewHolder extends RecyclerView.ViewHolder {
    public final ShapeableImageView avatar;
    public final TextView messageText;
    public final View countBackground;
    public final TextView countText;

    public ChatMessageViewHolder(View itemView) {
        super(itemView);
        // Each id must be present in the inflated row, because findViewById returns null for a
        // missing one and that field then stays null.
        avatar = itemView.findViewById(R.id.liveChatAvatar);
        messageText = itemView.findViewById(R.id.liveChatText);
        countBackground = itemView.findViewById(R.id.liveChatCountBg);
        countText = itemView.findViewById(R.id.liveChatCount);
    }
}
