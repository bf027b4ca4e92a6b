/*
 * Caches the text views of one row in a recycler list so binding does not search the row each
 * time. Each view is found by its string tag inside the given root at construction. A row that is
 * missing any tag, or whose tagged view is not a TextView, fails here rather than during binding.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ShareRowHolder extends RecyclerView.ViewHolder {
    public final TextView channel;
    public final TextView meta;
    public final LinearLayout root;
    public final TextView subtitle;
    public final TextView title;
    public final TextView waiting;

    public ShareRowHolder(LinearLayout root) {
        super(root);
        this.root = root;
        View channelView = root.findViewWithTag("ch");
        // getClass() throws NullPointerException when no view carries the tag, failing the
        // construction right away.
        channelView.getClass();

        this.channel = (TextView) channelView;

        View waitingView = root.findViewWithTag("wa");
        waitingView.getClass();
        this.waiting = (TextView) waitingView;

        View titleView = root.findViewWithTag("ti");
        titleView.getClass();
        this.title = (TextView) titleView;

        View subtitleView = root.findViewWithTag("su");
        subtitleView.getClass();
        this.subtitle = (TextView) subtitleView;

        View metaView = root.findViewWithTag("me");
        metaView.getClass();
        this.meta = (TextView) metaView;
    }
}
