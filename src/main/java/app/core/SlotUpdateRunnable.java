package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The answer of api_polls.php?action=vote for a feed poll, applied on the main thread (posted by
 * SlotUpdateCallback). On success (error null) the server's counts replace the optimistic ones:
 * votes maps option id to its count and totalVotes is the new total. On failure the poll goes back
 * to the state it had before the tap (the copied options, the old vote and the old total) and a
 * notice is shown. Either way the holder is bound again.
 */
public final class SlotUpdateRunnable implements Runnable {
    public final String error;
    public final Poll poll;
    public final int totalVotes;
    public final Map votes;
    public final int optionId;
    public final FeedAdapter adapter;
    public final ListItemHolder3 holder;
    public final Post post;
    public final ArrayList previousOptions;
    public final Integer previousVote;
    public final int previousTotal;

    public SlotUpdateRunnable(String error, Poll poll, int totalVotes, Map votes, int optionId, FeedAdapter adapter,
            ListItemHolder3 holder, Post post, ArrayList previousOptions, Integer previousVote, int previousTotal) {
        this.error = error;
        this.poll = poll;
        this.totalVotes = totalVotes;
        this.votes = votes;
        this.optionId = optionId;
        this.adapter = adapter;
        this.holder = holder;
        this.post = post;
        this.previousOptions = previousOptions;
        this.previousVote = previousVote;
        this.previousTotal = previousTotal;
    }

    @Override
    public void run() {
        List options = poll.options;
        if (error == null) {
            poll.totalVotes = totalVotes;
            poll.myOptionId = optionId;
            for (Object item : options) {
                PollOption option = (PollOption) item;
                Object count = votes.get(option.id);
                if (count != null) {
                    option.votes = ((Integer) count).intValue();
                }
            }
        } else {
            for (Object item : options) {
                PollOption option = (PollOption) item;
                for (Object old : previousOptions) {
                    PollOption previous = (PollOption) old;
                    if (previous.id == option.id) {
                        option.votes = previous.votes;
                        break;
                    }
                }
            }
            poll.myOptionId = previousVote;
            poll.totalVotes = previousTotal;
        }
        if (post instanceof PostItem) {
            adapter.bindPoll(holder, (PostItem) post);
        }
        if (error != null) {
            Strings.showToastRes(adapter.context, 2131956146, adapter.context);
        }
    }
}
