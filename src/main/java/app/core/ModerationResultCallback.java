package app.core;

import app.ui.RunnableDelegate;

import me.velrator.friendstime.GroupDetailActivity;

/**
 * Result of a member moderation request (mod_mute, mod_unmute or mod_warn) on the group screen:
 * success and the server's message. The outcome is shown on the main thread by RunnableDelegate
 * kind 12, which picks the message for the action and closes the dialog where it should.
 */
public final class ModerationResultCallback implements ResultCallback4 {
    public final int kind;
    public final GroupDetailActivity activity;
    public final String action;
    public final TaggedHolder dialog;

    public ModerationResultCallback(GroupDetailActivity activity, String action, TaggedHolder dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object ok, Object message) {
        boolean success = ok != null && (Boolean) ok;
        this.activity.mainHandler.post(new RunnableDelegate(this.activity, this.action, success, message, this.dialog, 12));
        return UnitValue.INSTANCE;
    }
}
