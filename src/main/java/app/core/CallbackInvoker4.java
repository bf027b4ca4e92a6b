/*
 * Passes a chat message to the adapter's swipe-reply handler when invoked, then returns the unit
 * value.
 */
package app.core;

import app.core.Action;

public final class CallbackInvoker4 implements Action {
    /**
     * Picks a switch branch, but every kind, unknown ones included, makes the same call.
     */
    public final int kind;
    public final ChatAdapter owner;
    public final ChatMessage3 state;

    public CallbackInvoker4(ChatAdapter owner, ChatMessage3 state, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Object unit = UnitValue.INSTANCE;
        ChatMessage3 message = state;
        ChatAdapter adapter = owner;
        ChatActivityHandler h;
        switch (kind) {
            // The handler is read when invoke runs, so one installed after construction is still
            // used. A null handler means nothing happens.
            case 0: h = adapter.onSwipeReply; if (h != null) h.invoke(message); return unit;
            case 1: h = adapter.onSwipeReply; if (h != null) h.invoke(message); return unit;
            case 2: h = adapter.onSwipeReply; if (h != null) h.invoke(message); return unit;
            case 3: h = adapter.onSwipeReply; if (h != null) h.invoke(message); return unit;
            case 4: h = adapter.onSwipeReply; if (h != null) h.invoke(message); return unit;
            case 5: h = adapter.onSwipeReply; if (h != null) h.invoke(message); return unit;
            default: h = adapter.onSwipeReply; if (h != null) h.invoke(message); return unit;
        }
    }
}
