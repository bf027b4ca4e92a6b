/*
 * Routes a tap on a chat message to one of three adapter callbacks, picked by the kind given at
 * construction. Kind 0 opens the sender's profile. Kind 1, the default of the two-argument
 * constructor, raises a selection only for messages whose send failed. Any other kind hands the
 * message to the adapter's pendingVoiceHolder. Callbacks are read from the adapter at click time,
 * so a handler set or cleared after binding still takes effect, and a null one makes the tap do
 * nothing.
 */
package app.core;

import android.view.View;

import java.util.Objects;

public final class ClickHandler6 implements View.OnClickListener {
    public final int kind;
    public final ChatMessage3 message;
    public final ChatAdapter adapter;

    public ClickHandler6(ChatAdapter adapter, ChatMessage3 message, int kind) {
        this.adapter = adapter;
        this.message = message;
        this.kind = kind;
    }

    public ClickHandler6(ChatMessage3 message, ChatAdapter adapter) {
        this.kind = 1;
        this.message = message;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ChatActivityHandler handler = this.adapter.onOpenProfile;
                if (handler != null) {
                    handler.invoke(this.message.senderId);
                }

                return;
            }
            case 1: {
                // The state is keyed by message id; a message with no entry gives null, which
                // matches none of the three states below, so the tap is ignored.
                String state = (String) NetworkClient.failureStates.get(this.message.id);
                // Only these three states select the message, passing TRUE with it; any other
                // state, including a null one, leaves the selection unchanged.
                if (Objects.equals(state, "locked") || Objects.equals(state, "failed") || Objects.equals(state, "big")) {
                    ResultCallback4 callback = this.adapter.onSelectionChanged;
                    if (callback != null) {
                        callback.invoke(this.message, Boolean.TRUE);
                    }
                }

                return;
            }
            default: {
                ChatActivityHandler handler = this.adapter.pendingVoiceHolder;
                if (handler != null) {
                    handler.invoke(this.message);
                }

                return;
            }
        }
    }
}
