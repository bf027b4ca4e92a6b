/*
 * Routes a two-argument result to a post detail screen, based on kind. Kinds 0 to 2 post update
 * tasks onto the screen's content view, which runs them on the UI thread. Any other kind shows the
 * outcome of a report.
 */
package app.core;

import java.util.List;

import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.R;

public final class PostDetailCallback implements ResultCallback4 {
    public final PostDetailActivity activity;
    public final int kind;

    public PostDetailCallback(PostDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        PostDetailActivity postDetailActivity = this.activity;
        switch (i) {
            case 0: {
                List list = (List) obj;
                int i2 = PostDetailActivity.requestCode;
                // Kind 0 ignores a null or empty list, whereas kind 1 posts its update even then.
                if (list != null && !list.isEmpty()) {
                    postDetailActivity.contentView.post(new PostDetailUpdater(postDetailActivity, list, 1));
                }
                return unitValue;
            }
            case 1: {
                List list = (List) obj;
                // No check is made here, so the posted task gets the list exactly as received,
                // null included.
                postDetailActivity.contentView.post(new PostDetailUpdater(postDetailActivity, list, 0));
                return unitValue;
            }
            case 2: {
                List list2 = (List) obj;
                // Kind 2 expects an Integer second argument; unboxing a null would throw a
                // NullPointerException.
                int intValue3 = (Integer) obj2;
                postDetailActivity.contentView.post(new UiDispatchTask(postDetailActivity, list2, intValue3, 14));
                return unitValue;
            }
            default: {
                // The remaining kinds expect a Boolean success flag first and an optional message
                // string second.
                boolean booleanValue = (Boolean) obj;
                String event = (String) obj2;
                int i3 = PostDetailActivity.requestCode;
                // The report's outcome: a success notice, or the server's message (a generic
                // error when it sent none). Nothing is shown once the screen is gone.
                postDetailActivity.runOnUiThread(() -> {
                    if (!postDetailActivity.isAlive()) {
                        return;
                    }
                    if (booleanValue) {
                        MessageBanner.showSuccess(postDetailActivity, postDetailActivity.getString(R.string.report_sent));
                    } else {
                        MessageBanner.showError(postDetailActivity, event == null || event.isEmpty() ? postDetailActivity.getString(R.string.error_generic) : event);
                    }
                });
                return unitValue;
            }
        }
    }
}
