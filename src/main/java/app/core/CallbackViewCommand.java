package app.core;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * Accessibility action that passes the bound message to one of the owner's callbacks.
 */
public final class CallbackViewCommand implements AccessibilityViewCommand {
    public final int kind;
    public final ChatAdapter owner;
    public final ChatMessage3 argument;

    public CallbackViewCommand(ChatAdapter chatAdapter, ChatMessage3 chatMessage3, int i) {
        this.kind = i;
        this.owner = chatAdapter;
        this.argument = chatMessage3;
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        // Kind 0 uses the swipe-reply action, which may be null and is then skipped. Any other kind
        // opens the message menu directly. Both branches report the action as handled.
        switch (this.kind) {
            case 0: {
                view.getClass();
                ValueTransform action = this.owner.onSwipeReply;
                if (action != null) {
                    action.invoke(this.argument);
                }
                return true;
            }
            default:
                view.getClass();
                this.owner.onMessageMenu.invoke(this.argument);
                return true;
        }
    }
}
