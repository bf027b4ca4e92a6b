package app.core;

import android.content.Context;

import java.util.Collections;

import me.velrator.friendstime.R;

/**
 * Reports a failed live chat request to its callback on the main thread, in the shape of the
 * request's own result. Modes 0 and 1 (a form post that could not be built or enqueued) give
 * (false, false, no reply). Modes 2 to 5 (a question list that could not be requested: no token,
 * no stream id, request not built, enqueue failed) give (available, no questions, error text),
 * as a network failure of the list request does.
 */
public final class FailureNotifier implements Runnable {
    public final int mode;
    public final TripleParamFunction callback;
    public final Context context;

    public FailureNotifier(Context context, int mode, TripleParamFunction callback) {
        this.mode = mode;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
            case 1:
                this.callback.invoke(Boolean.FALSE, Boolean.FALSE, null);
                return;
            default:
                this.callback.invoke(Boolean.TRUE, Collections.emptyList(), this.context.getString(R.string.stories_qna_error));
                return;
        }
    }
}
