/*
 * Holds one list row's views for a RecyclerView adapter: an avatar image plus name, subtitle and
 * time text views, looked up once when the holder is built so that binding can reuse them.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemViewHolder10 extends RecyclerView.ViewHolder {

    public final ShapeableImageView avatarView;
    public final TextView nameView;
    public final TextView subtitleView;
    public final TextView timeView;

    public ItemViewHolder10(View itemView) {
        super(itemView);
        View found = itemView.findViewById(2131364919);
        // getClass() makes a missing view id fail here with NullPointerException instead of later
        // during binding; each cast likewise fails at once on a wrong view type.
        found.getClass();
        this.avatarView = (ShapeableImageView) found;
        found = itemView.findViewById(2131364921);
        found.getClass();
        this.nameView = (TextView) found;
        found = itemView.findViewById(2131364922);
        found.getClass();
        this.subtitleView = (TextView) found;
        found = itemView.findViewById(2131364920);
        found.getClass();
        this.timeView = (TextView) found;
    }
}
