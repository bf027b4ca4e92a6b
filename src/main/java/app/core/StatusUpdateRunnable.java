/*
 * Runnable that re-enables a feed item's timestamp view and puts the retry label in it. In mode 0
 * it also shows the item-failed error banner, using the adapter's context.
 */
package app.core;

import android.content.Context;
import android.widget.TextView;

import me.velrator.friendstime.R;

public final class StatusUpdateRunnable implements Runnable {
    public final int mode;
    public final ListItemHolder3 host;
    public final FeedAdapter source;

    public StatusUpdateRunnable(ListItemHolder3 host, FeedAdapter source, int mode) {
        this.mode = mode;
        this.host = host;
        this.source = source;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        FeedAdapter adapter = source;
        ListItemHolder3 holder = host;
        switch (mode) {
            // Mode 0 differs from every other mode only by the error banner.
            case 0:
                holder.timestampText.setEnabled(true);
                TextView timestampView = holder.timestampText;
                Context context = adapter.context;
                timestampView.setText(context.getString(R.string.common_retry));
                String error = context.getString(R.string.item_status_failed);
                MessageBanner.showError(context, error);
                break;
            default:
                TextView retryView = holder.timestampText;
                retryView.setEnabled(true);
                retryView.setText(adapter.context.getString(R.string.common_retry));
                break;
        }
    }
}
