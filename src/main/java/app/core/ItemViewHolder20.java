/*
 * Holds the views of one channel row, looked up once when the holder is created, plus two position
 * fields that start at -1.
 */
package app.core;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.R;

public final class ItemViewHolder20 extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView countView;
    public final ImageButton firstButton;
    public final ImageButton secondButton;
    public int position;
    public int lastPosition;

    public ItemViewHolder20(final View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.channel_avatar);
        // Calling getClass on a null result throws NullPointerException, so a layout that lacks
        // one of these ids fails here at construction rather than later when the row is bound.
        findViewById.getClass();
        ImageView avatarView = (ImageView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.channel_name);
        findViewById2.getClass();
        this.titleView = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.channel_handle);
        findViewById3.getClass();
        this.subtitleView = (TextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.channel_member_count);
        findViewById4.getClass();
        this.countView = (TextView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.channel_avatar_btn);
        findViewById5.getClass();
        this.firstButton = (ImageButton) findViewById5;
        View findViewById6 = itemView.findViewById(R.id.channel_edit_btn);
        findViewById6.getClass();
        this.secondButton = (ImageButton) findViewById6;
        // Both positions start at -1, which lies outside the valid adapter positions (0 and up),
        // so an unset holder can be told apart from one that has been assigned a row.
        this.position = -1;
        this.lastPosition = -1;
    }
}
