/*
 * Click listener for feed items, where kind picks the action taken for an item id. Kind 0 opens
 * the live stream player with a stream_id extra, and kind 2 opens the marketplace detail screen
 * with an item_id extra. Kind 1 and every other kind hand the id to FeedAdapter.openEvent.
 * Activity starts use the adapter's context, and a failure to start is swallowed.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.MarketplaceDetailActivity;

public final class ClickHandler12 implements View.OnClickListener {
    public final int kind;
    public final FeedAdapter adapter;
    public final int id;

    /**
     * Argument order is adapter, id, kind.
     */
    public ClickHandler12(FeedAdapter feedAdapter, int i, int i2) {
        this.kind = i2;
        this.adapter = feedAdapter;
        this.id = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.id;
        FeedAdapter feedAdapter = this.adapter;
        switch (this.kind) {
            case 0:
                Context context = feedAdapter.context;
                try {
                    context.startActivity(new Intent(context, LiveStreamPlayerActivity.class).putExtra("stream_id", i));
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 1:
                feedAdapter.openEvent(i);
                return;
            case 2:
                Context context2 = feedAdapter.context;
                // Zero and negative item ids do nothing.
                if (i <= 0) {
                    return;
                }
                try {
                    Intent intent = new Intent(context2, MarketplaceDetailActivity.class);
                    intent.putExtra("item_id", i);
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when an
                    // activity is started from a context that isn't an Activity.
                    if (!(context2 instanceof Activity)) {
                        intent.addFlags(268435456);
                    }
                    context2.startActivity(intent);
                    return;
                } catch (Exception unused2) {
                    return;
                }
            default:
                feedAdapter.openEvent(i);
                return;
        }
    }
}
