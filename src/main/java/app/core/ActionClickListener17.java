/*
 * Forwards a click on a post row to the feed adapter's unhidePost, passing the row holder and the
 * post captured at construction. The kind value picks a switch branch, but every branch makes that
 * same call.
 */
package app.core;

import android.view.View;

/**
 * Click listener on a post row that forwards the click to the {@link FeedAdapter}.
 */
public final class ActionClickListener17 implements View.OnClickListener {

    public final int kind;
    public final FeedAdapter handler;
    public final ListItemHolder3 item;
    public final PostItem target;

    public ActionClickListener17(int kind, PostItem target, ListItemHolder3 item, FeedAdapter handler) {
        this.kind = kind;
        this.item = item;
        this.target = target;
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                handler.unhidePost(item, target);
                break;
            default:
                handler.unhidePost(item, target);
                break;
        }
    }
}
