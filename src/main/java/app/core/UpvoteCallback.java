package app.core;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import me.velrator.friendstime.R;

/**
 * The answer to upvoting a question of the live chat's Q&A (question_upvote): invoked with the
 * success flag, the question's new upvote count and an error message (null when there is none).
 * The voted id is already stored by the request's callback (MultiTaskCallback kind 3). On success
 * the count is shown and the vote button stays disabled, since the question can't be voted again;
 * on failure the button is enabled again and the error is shown.
 */
public final class UpvoteCallback implements TripleParamFunction {
    public final Activity activity;
    public final TextView countView;
    public final QuestionItem question;
    public final View voteButton;

    public UpvoteCallback(Activity activity, TextView countView, QuestionItem question, View voteButton) {
        this.activity = activity;
        this.countView = countView;
        this.question = question;
        this.voteButton = voteButton;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        boolean ok = Boolean.TRUE.equals(obj);
        int upvotes = obj2 instanceof Number ? ((Number) obj2).intValue() : 0;
        String error = (String) obj3;
        // Views are touched on the UI thread whichever thread delivers the answer.
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (ok) {
                countView.setText(String.valueOf(upvotes));
            } else {
                voteButton.setEnabled(true);
                String message = error != null && !error.trim().isEmpty() ? error : activity.getString(R.string.error_unknown);
                MessageBanner.showError(activity, message);
            }
        });
        return UnitValue.INSTANCE;
    }
}
