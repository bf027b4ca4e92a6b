package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import me.velrator.friendstime.R;

/**
 * One row of the friends' activity list (item_friend_activity, bound by FriendActivityAdapter):
 * the actor's avatar, the activity text, an optional subtitle and the time.
 */
public final class ActivityViewHolder extends RecyclerView.ViewHolder {
    public final ShapeableImageView image;
    public final TextView textView;
    public final TextView subtitleView;
    public final TextView timeView;

    public ActivityViewHolder(View itemView) {
        super(itemView);
        this.image = itemView.findViewById(R.id.friend_activity_avatar);
        this.textView = itemView.findViewById(R.id.friend_activity_text);
        this.subtitleView = itemView.findViewById(R.id.friend_activity_subtitle);
        this.timeView = itemView.findViewById(R.id.friend_activity_time);
    }
}
