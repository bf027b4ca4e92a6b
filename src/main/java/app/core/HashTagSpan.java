package app.core;

import java.util.List;

import me.velrator.friendstime.ChatActivity;

/**
 * Main-thread step of a chat reply. Kind 26 (ChatResponseHandler, group typing_status.php check):
 * shows who is typing and the state of the first typer.
 */
public final class HashTagSpan implements Runnable {
    public final int kind;
    public final ChatActivity activity;
    public final List<String> names;
    public final String state;

    public HashTagSpan(ChatActivity activity, List<String> names, String state, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.names = names;
        this.state = state;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 26:
                this.activity.showTypers(this.names, this.state);
                break;
        }
    }
}
