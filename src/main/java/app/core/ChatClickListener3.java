/*
 * Click listener that runs its stored Action when the view is tapped. The kind is stored
 * alongside, but every branch, 0, 1 or any other value, calls invoke the same way.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.ChatActivity;

public final class ChatClickListener3 implements View.OnClickListener {

    public final int kind;
    public final Action action;

    public ChatClickListener3(Action action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Action chatAction = this.action;
        switch (i) {
            case 0: {
                int state = ChatActivity.NONE;
                // The Action's return value is not used.
                chatAction.invoke();
                return;
            }
            case 1: {
                int state = ChatActivity.NONE;
                chatAction.invoke();
                return;
            }
            default: {
                int state = ChatActivity.NONE;
                chatAction.invoke();
                return;
            }
        }
    }
}
