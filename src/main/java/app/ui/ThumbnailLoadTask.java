/*
 * Applies a loaded poll to a chat row once the load finishes, but only if the row's divider view
 * still carries the position the load was started for. The constructor used fixes kind. The (data,
 * adapter, position, holder) order gives kind 0, which caches the poll and shows fallback text
 * when the poll is null. The (holder, position, adapter, data) order gives kind 1, which only
 * rebinds.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;
import app.core.ChatAdapter;
import app.core.ChatPoll;
import app.core.FallViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class ThumbnailLoadTask implements Runnable {
    public final int kind;
    public final FallViewHolder holder;
    public final int position;
    public final ChatAdapter adapter;
    public final ChatPoll data;

    public ThumbnailLoadTask(FallViewHolder holder, int position, ChatAdapter adapter, ChatPoll data) {
        this.kind = 1;
        this.holder = holder;
        this.position = position;
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ChatPoll thumbnail = this.data;
        ChatAdapter messageHolder = this.adapter;
        int position = this.position;
        FallViewHolder holder = this.holder;
        switch (kind) {
            case 0:
                if (thumbnail != null) {
                    messageHolder.pollStateCache.put(position, thumbnail);
                    View itemView = holder.detailDivider;
                    // The tag check skips rows that were recycled for another position in the
                    // meantime; the poll stays cached under its position either way.
                    if (itemView != null && Intrinsics.areEqual(itemView.getTag(), Integer.valueOf(position))) {
                        messageHolder.bindPollVotes(holder, thumbnail);
                    }
                } else {
                    // With no poll, nothing is cached, and only the label text is replaced, again
                    // only for a row still at this position.
                    View view = holder.detailDivider;
                    if (view != null && Intrinsics.areEqual(view.getTag(), Integer.valueOf(position))) {
                        TextView label = holder.detailText;
                        if (label != null) {
                            label.setText(messageHolder.activity.getString(2131952861));
                        }
                    }
                }
                return;
            default:
                View view2 = holder.detailDivider;
                if (view2 != null && Intrinsics.areEqual(view2.getTag(), Integer.valueOf(position))) {
                    // Kind 1 neither caches the poll nor checks it for null, so a null poll goes
                    // straight to bindPollVotes.
                    messageHolder.bindPollVotes(holder, thumbnail);
                }
                return;
        }
    }

    public ThumbnailLoadTask(ChatPoll data, ChatAdapter adapter, int position, FallViewHolder holder) {
        this.kind = 0;
        this.data = data;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
