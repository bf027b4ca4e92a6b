/*
 * Wraps a PendingChatAction as a zw1 so it can be run through invoke(), which runs the action and
 * returns the shared VoidValue.INSTANCE.
 */
package app.ui;

import me.velrator.friendstime.ChatActivity;

public final class ChatRefreshAction implements zw1 {
    public ChatRefreshAction(PendingChatAction action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        PendingChatAction action = this.action;
        // The kind 0 case and the default case run the same steps, so the stored kind does not
        // change what invoke does.
        switch (kind) {
            case 0:
                int count = ChatActivity.REQUEST_RECORD_AUDIO;
                action.invoke();
                return VoidValue.INSTANCE;
            default:
                int count2 = ChatActivity.REQUEST_RECORD_AUDIO;
                action.invoke();
                return VoidValue.INSTANCE;
        }
    }

    public final PendingChatAction action;
    public final int kind;
}
