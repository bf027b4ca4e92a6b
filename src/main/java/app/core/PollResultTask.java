package app.core;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;

import org.json.JSONObject;

/**
 * The answer to a poll vote (LiveStreamCallback kind 19, api_live_polls.php?action=vote): the vote
 * is no longer in flight (isFullscreen2, set by PollVoteClickListener), a counted vote shows the
 * poll with its new numbers, a refused one shows the server's message (or a general one).
 */
public final class PollResultTask implements Runnable {
    public final LiveStreamPlayerActivity activity;
    public final BooleanHolder success;
    public final ResultHolder2 errorCode;
    public final ResultHolder2 message;
    public final ResultHolder2 poll;

    /** kind is the number the callback passes for this task (20); it picks no other behaviour. */
    public PollResultTask(LiveStreamPlayerActivity activity, BooleanHolder success, ResultHolder2 errorCode,
                          ResultHolder2 message, ResultHolder2 poll, int kind) {
        this.activity = activity;
        this.success = success;
        this.errorCode = errorCode;
        this.message = message;
        this.poll = poll;
    }

    @Override
    public void run() {
        LiveStreamPlayerActivity a = this.activity;
        a.isFullscreen2 = false;
        if (a.isFinishing() || a.isDestroyed()) return;
        if (success.value) {
            if (poll.value instanceof JSONObject) a.applyPoll((JSONObject) poll.value);
            return;
        }
        String text = message.value instanceof String ? (String) message.value : null;
        if (text == null || StringsKt.isBlank(text)) text = a.getString(R.string.live_poll_vote_failed);
        MessageBanner.showWarning(a, text);
    }
}
