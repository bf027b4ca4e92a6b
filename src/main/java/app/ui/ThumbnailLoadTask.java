package app.ui;

import android.view.View;
import android.widget.TextView;
import app.core.ItemHolder;

/**
 * The constructor picks the kind. Arguments (holder, position, adapter, data) give kind 1, which
 * only binds. (data, adapter, position, holder) gives kind 0, which also caches and handles null.
 */
public final class ThumbnailLoadTask implements Runnable {
    public final int kind;
    public final ItemHolder holder;
    public final int position;
    public final MessageHolder adapter;
    public final Thumbnail data;

    public ThumbnailLoadTask(ItemHolder holder, int position, MessageHolder adapter, Thumbnail data) {
        this.kind = 1;
        this.holder = holder;
        this.position = position;
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Thumbnail thumbnail = this.data;
        MessageHolder messageHolder = this.adapter;
        int position = this.position;
        ItemHolder holder = this.holder;
        switch (kind) {
            case 0:
                if (thumbnail != null) {
                    // The thumbnail is cached even if the row was recycled, so a later bind of
                    // that position can reuse it.
                    messageHolder.cache.put(position, thumbnail);
                    View itemView = holder.itemView;
                    // The holder may now show another row; binding happens only when the view's
                    // tag still equals this position.
                    if (itemView != null && Checks.areEqual(itemView.getTag(), Integer.valueOf(position))) {
                        messageHolder.bindThumbnail(holder, thumbnail);
                    }
                } else {
                    View view = holder.itemView;
                    if (view != null && Checks.areEqual(view.getTag(), Integer.valueOf(position))) {
                        TextView label = holder.label;
                        if (label != null) {
                            label.setText(messageHolder.context.getString(2131952861));
                        }
                    }
                }
                return;
            default:
                View view2 = holder.itemView;
                if (view2 != null && Checks.areEqual(view2.getTag(), Integer.valueOf(position))) {
                    // Kind 1 binds even a null thumbnail, with the same recycled-row check.
                    messageHolder.bindThumbnail(holder, thumbnail);
                }
                return;
        }
    }

    public ThumbnailLoadTask(Thumbnail data, MessageHolder adapter, int position, ItemHolder holder) {
        this.kind = 0;
        this.data = data;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
