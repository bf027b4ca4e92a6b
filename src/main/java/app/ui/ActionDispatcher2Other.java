package app.ui;

import android.app.Activity;

import app.core.ChatMessage2;

/**
 * Case 8 of ActionDispatcher2.invoke() moved out unchanged (fields read from the dispatcher as
 * self). It was written for another version of the chat: MessageActionMenu exists nowhere,
 * ChatMessage2 has no success flag, and UiTask kind 28 shows the safety-number banner, not a
 * message menu. Nothing in the tree creates ActionDispatcher2 kind 8. Left out of the build.
 */
final class ActionDispatcher2Other {
    private ActionDispatcher2Other() {
    }

    static Object invoke(ActionDispatcher2 self, Object function2, Object function1) {
            Activity activity = (Activity) self.target;
            MessageActionMenu messageActionMenu = (MessageActionMenu) self.payload;
            ChatMessage2 message = (ChatMessage2) function2;
            String chatMessageText = (String) function1;
            VoidValue unit = VoidValue.INSTANCE;
            // UI work is posted only for a non-null message whose `success` is true. Otherwise
            // nothing runs.
            if (message != null && message.success) {
                ChatAdapter.mainHandler.post(new UiTask(activity, messageActionMenu, 28));
            }
            return VoidValue.INSTANCE;
    }
}
