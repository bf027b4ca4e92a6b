package app.core;

/**
 * Shows a chat poll in its message row on the UI thread (PlaybackCallbacks kinds 1 and 2): the poll
 * is kept in the adapter's poll state cache under the row's message id and its question and votes
 * go into the row (ChatAdapter.bindPollVotes). A row that was recycled for another message in the
 * meantime is left alone; it shows the cached state when it is bound again.
 */
public final class PollViewRunnable implements Runnable {
    public final ChatPoll poll;
    public final ChatAdapter adapter;
    public final int position;
    public final FallViewHolder holder;

    /** A poll that was loaded for the row (PlaybackCallbacks kind 1). */
    public PollViewRunnable(ChatPoll poll, ChatAdapter adapter, int position, FallViewHolder holder) {
        this.poll = poll;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    /** The poll state after a vote (PlaybackCallbacks kind 2). */
    public PollViewRunnable(FallViewHolder holder, int position, ChatAdapter adapter, ChatPoll poll) {
        this(poll, adapter, position, holder);
    }

    @Override
    public void run() {
        ChatPoll poll = this.poll;
        if (poll == null) {
            return;
        }
        this.adapter.pollStateCache.put(this.position, poll);
        FallViewHolder bound = (FallViewHolder) this.adapter.pollHolders.get(this.position);
        if (bound == null || bound == this.holder) {
            this.adapter.bindPollVotes(this.holder, poll);
        }
    }
}
