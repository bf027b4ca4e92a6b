/*
 * Runs a chat menu action on a ChatActivity with one delayed retry. Mode 0 calls the action, and
 * when it returns false while the activity is still live, it posts a mode 1 copy to the activity's
 * main handler 180 ms later.
 */
package app.core;

import me.velrator.friendstime.ChatActivity;

public final class ChatTaskRunnable implements Runnable {
    public final int mode;
    public final ChatActivity activity;
    public final ChatMenuAction condition;

    public ChatTaskRunnable(final ChatActivity activity, final ChatMenuAction condition, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.condition = condition;
    }

    @Override
    public final void run() {
        final int mode = this.mode;
        final ChatMenuAction condition = this.condition;
        final ChatActivity activity = this.activity;
        switch (mode) {
            case 0: {
                // retry once later if the action could not run yet
                if (!activity.isActivityGone() && !(Boolean) condition.invoke()) {
                    activity.mainHandler.postDelayed(new ChatTaskRunnable(activity, condition, 1), 180L);
                }
                return;
            }
            default: {
                // Mode 1 runs the action once more and ignores its result, so an action is
                // attempted at most twice.
                if (!activity.isActivityGone()) {
                    condition.invoke();
                }
                return;
            }
        }
    }
}
