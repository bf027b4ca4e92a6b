package app.core;

import android.view.View;

/**
 * Accept (choice 0) or reject (any other choice) button of a proposal in the staff chat: hands the
 * message to the adapter's primary or secondary callback.
 */
public final class ProposalClickListener implements View.OnClickListener {
    public final ChatMessageAdapter adapter;
    public final ClaudeMessage message;
    public final int choice;

    public ProposalClickListener(ChatMessageAdapter adapter, ClaudeMessage message, int choice) {
        this.adapter = adapter;
        this.message = message;
        this.choice = choice;
    }

    @Override
    public void onClick(View view) {
        ResultCallback2 callback = choice == 0 ? adapter.primaryCallback : adapter.secondaryCallback;
        if (callback != null) {
            callback.invoke(message);
        }
    }
}
