/*
 * Holds a feed row's views, found once by tag inside the given LinearLayout so binding code can
 * reach them without searching again.
 */
package app.core;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FeedItemViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout root;
    public final ImageView avatar;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView messageView;
    public final TextView badgeView;
    public final LinearLayout actionsLayout;

    public FeedItemViewHolder(LinearLayout layout) {
        super(layout);
        this.root = layout;
        // Each lookup compares the tag by equals against the layout and its descendants; a layout
        // missing a tag leaves that field null.
        this.avatar = layout.findViewWithTag("av");
        this.titleView = layout.findViewWithTag("ti");
        this.subtitleView = layout.findViewWithTag("su");
        this.messageView = layout.findViewWithTag("me");
        this.badgeView = layout.findViewWithTag("ba");
        this.actionsLayout = layout.findViewWithTag("ac");
    }
}
