package app.core;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.R;

/**
 * The answer of a group member action (GroupDetailActivity.sendGroupAction, okhttp callback GfPoly
 * kind 10), run on the UI thread. Kind 12: an accepted action runs the follow-up (close the dialog,
 * tell the user, reload the members); a refused one shows the server's message.
 */
public final class QuadTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    public QuadTask(Object first, Object second, Object third, Object fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public final void run() {
        GroupDetailActivity activity = (GroupDetailActivity) this.first;
        BooleanHolder accepted = (BooleanHolder) this.second;
        Action onAccepted = (Action) this.third;
        StringHolder info = (StringHolder) this.fourth;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (accepted.value) {
            onAccepted.invoke();
            return;
        }
        String message = info.value == null ? null : info.value.toString();
        if (message == null || StringsKt.isBlank(message)) {
            message = activity.getString(R.string.common_something_went_wrong);
        }
        activity.showToast(message);
    }
}
