/*
 * The constructor calls findViewById once for each of the eleven child views when the holder is
 * created, and RecyclerView reuses the holder for later rows, so binding reads these fields
 * instead of searching the view tree.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.R;

/**
 * Row of the staff chat with the AI assistant (item_claude_chat): looks up the views that
 * ChatMessageAdapter binds, once per holder.
 */
public final class ClaudeChatViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout row;
    public final View bubble;
    public final TextView senderLabel;
    public final TextView titleText;
    public final TextView contentText;
    public final TextView timeText;
    public final TextView priorityText;
    public final TextView statusText;
    /**
     * The action bar and its two buttons are typed as plain View, so any view class in the layout
     * fits under those ids.
     */
    public final View actionBar;
    public final View acceptButton;
    public final View rejectButton;

    public ClaudeChatViewHolder(View view) {
        // super(view) stores the row as itemView, which RecyclerView uses for layout and
        // recycling.
        super(view);
        row = view.findViewById(R.id.claude_row);
        bubble = view.findViewById(R.id.claude_bubble);
        senderLabel = view.findViewById(R.id.claude_sender);
        titleText = view.findViewById(R.id.claude_title);
        contentText = view.findViewById(R.id.claude_content);
        timeText = view.findViewById(R.id.claude_time);
        priorityText = view.findViewById(R.id.claude_priority);
        statusText = view.findViewById(R.id.claude_status);
        actionBar = view.findViewById(R.id.claude_actions);
        acceptButton = view.findViewById(R.id.claude_accept);
        rejectButton = view.findViewById(R.id.claude_reject);
    }
}
