package app.core;

import java.util.Map;

import me.velrator.friendstime.GroupDetailActivity;

/**
 * Reaction replies for the group screen, chosen by kind. Kind 0 gets the new summary of one post
 * (or null and the server's message) after a reaction was sent; id is the post id. Kind 1 gets the
 * summaries of a batch of posts keyed by post id and whether the user may react; id is the page
 * offset the batch was requested for. Both are applied on the main thread.
 */
public final class ReactionsCallback implements ResultCallback4 {
    public final int kind;
    public final GroupDetailActivity activity;
    public final int id;

    public ReactionsCallback(GroupDetailActivity activity, int id, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        final GroupDetailActivity activity = this.activity;
        final int id = this.id;
        switch (this.kind) {
            case 0: {
                final ReactionSummary summary = (ReactionSummary) first;
                final String message = (String) second;
                activity.mainHandler.post(() -> {
                    // The post may react again once this reply is in.
                    activity.reactedPostIds.remove(id);
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    if (summary != null) {
                        activity.itemsByPosition.put(id, summary);
                        activity.refreshPost(id);
                    } else if (message != null && !message.isEmpty()) {
                        activity.showToast(message);
                    }
                });
                return UnitValue.INSTANCE;
            }
            default: {
                Map reactions = (Map) first;
                boolean canReact = second != null && (Boolean) second;
                // ScreenTask kind 7 drops the batch when the page offset has moved on.
                activity.mainHandler.post(new ScreenTask(activity, reactions, id, canReact, 7));
                return UnitValue.INSTANCE;
            }
        }
    }
}
