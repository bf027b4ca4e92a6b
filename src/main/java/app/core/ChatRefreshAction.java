/*
 * Wraps another Action so that invoking this one runs the wrapped callback once and hands back
 * Kotlin's Unit instead of the callback's own result.
 */
package app.core;

import kotlin.Unit;
import me.velrator.friendstime.ChatActivity;

public final class ChatRefreshAction implements Action {
    public final int mode;
    public final Action callback;

    public ChatRefreshAction(Action callback, int i) {
        this.mode = i;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        Unit invoke;
        // Each mode, including any value outside 0 to 2, takes the same path of running the
        // callback and returning Unit, so mode has no effect on the outcome.
        switch (this.mode) {
            case 0:
                int i = ChatActivity.NONE;
                this.callback.invoke();
                invoke = Unit.INSTANCE;
                break;
            case 1:
                int i2 = ChatActivity.NONE;
                this.callback.invoke();
                invoke = Unit.INSTANCE;
                break;
            case 2:
                int i3 = ChatActivity.NONE;
                this.callback.invoke();
                invoke = Unit.INSTANCE;
                break;
            default:
                int i4 = ChatActivity.NONE;
                this.callback.invoke();
                invoke = Unit.INSTANCE;
                break;
        }
        return invoke;
    }
}
