package app.core;

import me.velrator.friendstime.ChatActivity;

/**
 * Main-thread step of a chat reply. Kind 2 (ChatResponseHandler, disappearing_messages.php get):
 * applies the stored message lifetime in seconds.
 */
public final class MiniCardGateListener implements Runnable {
    public final int kind;
    public final ChatActivity activity;
    public final int value;

    public MiniCardGateListener(ChatActivity activity, int value, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                this.activity.applyDisappearSetting(this.value);
                break;
        }
    }
}
