/*
 * Adapts a ChatUpdateTask to a no-argument Kotlin function: invoke calls the task once and returns
 * Unit.
 */
package app.core;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import me.velrator.friendstime.ChatActivity;

public final class NoArgActionInvoker implements Function0 {
    public final int kind;
    public final ChatUpdateTask task;

    public NoArgActionInvoker(ChatUpdateTask task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        ChatUpdateTask callback = this.task;
        // Both branches do the same, so every kind, including any value other than 0, calls the
        // task exactly once.
        switch (i) {
            case 0: {
                int flag = ChatActivity.NONE;
                callback.invoke();
                return unit;
            }
            default: {
                int flag = ChatActivity.NONE;
                callback.invoke();
                return unit;
            }
        }
    }
}
