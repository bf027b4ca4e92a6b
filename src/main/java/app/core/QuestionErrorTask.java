package app.core;

import android.app.Activity;

import me.velrator.friendstime.R;

/**
 * A live question that is not sent, reported to the question callback on the main thread as a
 * failed send. Variant 0: no session token (the callback shows its general failure text).
 * Variant 1: the text is too short once trimmed and capped.
 */
public final class QuestionErrorTask implements Runnable {
    public final ResultCallback4 callback;
    public final Activity activity;
    public final int variant;

    public QuestionErrorTask(ResultCallback4 callback, Activity activity, int variant) {
        this.callback = callback;
        this.activity = activity;
        this.variant = variant;
    }

    @Override
    public final void run() {
        String error = this.variant == 1 ? this.activity.getString(R.string.question_tooShort) : null;
        this.callback.invoke(Boolean.FALSE, error);
    }
}
