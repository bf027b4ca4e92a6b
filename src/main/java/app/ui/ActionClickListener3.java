package app.ui;

import android.view.View;

import me.velrator.friendstime.ChatActivity;
import app.core.Action;

/**
 * Runs the wrapped action on click. Modes 0, 1 and any other value behave alike: each reads
 * a ChatActivity constant, invokes the action once and returns.
 */
public final class ActionClickListener3 implements View.OnClickListener {
    public final int mode;
    public final Action action;

    public ActionClickListener3(Action action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Action action = this.action;
        switch (mode) {
            case 0: {
                int chatId = ChatActivity.REQUEST_RECORD_AUDIO;
                action.invoke();
                return;
            }
            case 1: {
                int chatId = ChatActivity.REQUEST_RECORD_AUDIO;
                action.invoke();
                return;
            }
            default: {
                int chatId = ChatActivity.REQUEST_RECORD_AUDIO;
                action.invoke();
                return;
            }
        }
    }
}
