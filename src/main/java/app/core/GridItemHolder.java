/*
 * Holds six views of a grid item, looked up by id once, so that binding reads fields instead of
 * searching the view tree each time.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import me.velrator.friendstime.R;

public final class GridItemHolder extends RecyclerView.ViewHolder {
    public final ShapeableImageView avatarView;
    public final TextView badgeView;
    public final TextView countView;
    public final TextView subtitleView;
    /**
     * Taken from the item_duration view, just as countView comes from item_viewers.
     */
    public final TextView timeView;
    public final TextView titleView;

    /**
     * Each getClass call throws a NullPointerException if the id is missing, so a layout without
     * any one of the six views fails when the holder is built.
     */
    public GridItemHolder(View itemView) {
        super(itemView);
        View viewFindViewById = itemView.findViewById(R.id.item_avatar);
        viewFindViewById.getClass();
        this.avatarView = (ShapeableImageView) viewFindViewById;
        View viewFindViewById2 = itemView.findViewById(R.id.item_title);
        viewFindViewById2.getClass();
        this.titleView = (TextView) viewFindViewById2;
        View viewFindViewById3 = itemView.findViewById(R.id.item_subtitle);
        viewFindViewById3.getClass();
        this.subtitleView = (TextView) viewFindViewById3;
        View viewFindViewById4 = itemView.findViewById(R.id.item_viewers);
        viewFindViewById4.getClass();
        this.countView = (TextView) viewFindViewById4;
        View viewFindViewById5 = itemView.findViewById(R.id.item_duration);
        viewFindViewById5.getClass();
        this.timeView = (TextView) viewFindViewById5;
        View viewFindViewById6 = itemView.findViewById(R.id.item_badge);
        viewFindViewById6.getClass();
        this.badgeView = (TextView) viewFindViewById6;
    }
}
