/*
 * Hides a chat view when run, under a condition chosen by kind. Kind 0 hides it only while the
 * activity's controls are expanded, and kind 1 only while they are collapsed. Any other kind
 * always hides it and also resets the typing dots.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.ChatActivity;

public final class ChatViewRunnable implements Runnable {
    public final int kind;
    public final View view;
    public final ChatActivity activity;

    /**
     * The two-argument form fixes kind 2, so run takes the default branch: it hides the view, then
     * resets the typing dots.
     */
    public ChatViewRunnable(View view, ChatActivity chatActivity) {
        this.kind = 2;
        this.view = view;
        this.activity = chatActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                if (this.activity.controlsExpanded) {
                    this.view.setVisibility(View.GONE);
                    break;
                }
                break;
            case 1:
                if (!this.activity.controlsExpanded) {
                    this.view.setVisibility(View.GONE);
                    break;
                }
                break;
            default:
                this.view.setVisibility(View.GONE);
                this.activity.resetTypingDots();
                break;
        }
    }

    public ChatViewRunnable(ChatActivity chatActivity, View view, int i) {
        this.kind = i;
        this.activity = chatActivity;
        this.view = view;
    }
}
