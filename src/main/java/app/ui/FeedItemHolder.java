/*
 * Holds one feed row's views, looked up once by tag in the row layout: an avatar image, five text
 * views and a layout for action buttons. Binding code then reads these fields instead of searching
 * the view tree each time.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FeedItemHolder extends RecyclerView.ViewHolder {
    public final ImageView avatar;
    public final TextView title;
    public final TextView host;
    public final TextView category;
    public final TextView meta;
    public final TextView subtitle;
    public final LinearLayout actions;

    public FeedItemHolder(LinearLayout root) {
        super(root);
        // Each tag must exist under root with the cast type. A missing tag fails at getClass with
        // NullPointerException, and a wrong view type fails with ClassCastException.
        View viewWithTag = root.findViewWithTag("av");
        viewWithTag.getClass();
        this.avatar = (ImageView) viewWithTag;
        View viewWithTag2 = root.findViewWithTag("ti");
        viewWithTag2.getClass();
        this.title = (TextView) viewWithTag2;
        View viewWithTag3 = root.findViewWithTag("ho");
        viewWithTag3.getClass();
        this.host = (TextView) viewWithTag3;
        View viewWithTag4 = root.findViewWithTag("cl");
        viewWithTag4.getClass();
        this.category = (TextView) viewWithTag4;
        View viewWithTag5 = root.findViewWithTag("me");
        viewWithTag5.getClass();
        this.meta = (TextView) viewWithTag5;
        View viewWithTag6 = root.findViewWithTag("wa");
        viewWithTag6.getClass();
        this.subtitle = (TextView) viewWithTag6;
        View viewWithTag7 = root.findViewWithTag("ac");
        viewWithTag7.getClass();
        this.actions = (LinearLayout) viewWithTag7;
    }
}
