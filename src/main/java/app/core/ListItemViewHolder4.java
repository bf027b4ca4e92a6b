/*
 * Holds typed references to seven child views of a list row, found once when the holder is
 * created, so binding code does not search the view tree again.
 */
package app.core;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public final class ListItemViewHolder4 extends RecyclerView.ViewHolder {
    public final ShapeableImageView image;
    public final ImageView badgeIcon;
    public final TextView subtitle;
    public final TextView countText;
    public final TextView statusText;
    public final ImageButton menuButton;
    public final TextView title;

    public ListItemViewHolder4(View itemView) {
        super(itemView);
        View imageView = itemView.findViewById(2131362149);
        // getClass() serves as a null check: if the layout lacks this id, the constructor throws
        // NullPointerException at creation. Each cast throws ClassCastException if the view is of
        // another type, and the same applies to every lookup below.
        imageView.getClass();
        this.image = (ShapeableImageView) imageView;
        View titleView = itemView.findViewById(2131362153);
        titleView.getClass();
        this.title = (TextView) titleView;
        View subtitleView = itemView.findViewById(2131362158);
        subtitleView.getClass();
        this.subtitle = (TextView) subtitleView;
        View countView = itemView.findViewById(2131362152);
        countView.getClass();
        this.countText = (TextView) countView;
        View badgeView = itemView.findViewById(2131362156);
        badgeView.getClass();
        this.badgeIcon = (ImageView) badgeView;
        View statusView = itemView.findViewById(2131362161);
        statusView.getClass();
        this.statusText = (TextView) statusView;
        View menuView = itemView.findViewById(2131362160);
        menuView.getClass();
        this.menuButton = (ImageButton) menuView;
    }
}
