/*
 * Runnable that applies a loaded poll to a chat row. The two constructors take the same four
 * values in different orders and differ only in kind: 0 caches a non-null poll in the adapter's
 * pollStateCache and binds it, or shows the tap-to-vote text when there is no poll, while 1 binds
 * without caching. Each branch first checks that the holder's detailDivider still carries this
 * position as its tag, so a holder recycled for another row is left alone.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class ImageLoadCallback implements Runnable {

    public final int kind;
    public final FallViewHolder holder;
    public final int position;
    public final ChatAdapter adapter;
    public final ChatPoll result;

    public ImageLoadCallback(ChatPoll chatPoll, ChatAdapter chatAdapter, int position, FallViewHolder fallViewHolder) {
        this.kind = 0;
        this.result = chatPoll;
        this.adapter = chatAdapter;
        this.position = position;
        this.holder = fallViewHolder;
    }

    public ImageLoadCallback(FallViewHolder fallViewHolder, int position, ChatAdapter chatAdapter, ChatPoll chatPoll) {
        this.kind = 1;
        this.holder = fallViewHolder;
        this.position = position;
        this.adapter = chatAdapter;
        this.result = chatPoll;
    }

    @Override
    public final void run() {
        int i = this.kind;
        boolean tagMatches = false;
        ChatPoll chatPoll = this.result;
        ChatAdapter chatAdapter = this.adapter;
        int pos = this.position;
        FallViewHolder fallViewHolder = this.holder;
        switch (i) {
            case 0:
                if (chatPoll != null) {
                    // The poll is cached by position before the tag check, so the result is kept
                    // even if the row has already scrolled away.
                    chatAdapter.pollStateCache.put(pos, chatPoll);
                    View view = fallViewHolder.detailDivider;
                    if (view != null) {
                        // A holder still showing position 4 has tag Integer 4 and matches; a tag
                        // of 7 or a missing divider means nothing is bound.
                        tagMatches = Intrinsics.areEqual(view.getTag(), Integer.valueOf(pos));
                    }
                    if (tagMatches) {
                        chatAdapter.bindPollVotes(fallViewHolder, chatPoll);
                        return;
                    }
                    return;
                }
                View view = fallViewHolder.detailDivider;
                if (view != null) {
                    tagMatches = Intrinsics.areEqual(view.getTag(), Integer.valueOf(pos));
                }
                if (tagMatches) {
                    TextView textView = fallViewHolder.detailText;
                    // Without a poll the row only gets the tap-to-vote string, and only when
                    // detailText exists.
                    if (textView != null) {
                        textView.setText(chatAdapter.activity.getString(R.string.fam_erinnerung_tap_to_vote));
                    }
                }
                return;
            default: {
                // Only bind if the holder still shows the same position
                View boundView = fallViewHolder.detailDivider;
                if (boundView != null) {
                    tagMatches = Intrinsics.areEqual(boundView.getTag(), Integer.valueOf(pos));
                }
                if (tagMatches) {
                    chatAdapter.bindPollVotes(fallViewHolder, chatPoll);
                    return;
                }
                return;
            }
        }
    }
}
