package app.ui;

import android.view.ViewGroup;

/**
 * A step of a {@link MessageStack} card. Kind 0 is the timed dismissal when the display time is
 * over; any other kind runs when the fade-out ends and takes the card's view out of the container.
 */
public final class StackTask implements Runnable {
    public final int kind;
    public final MessageStack stack;
    public final StackEntry entry;

    public StackTask(MessageStack stack, StackEntry entry, int kind) {
        this.kind = kind;
        this.stack = stack;
        this.entry = entry;
    }

    @Override
    public void run() {
        if (kind == 0) {
            stack.dismiss(entry, false);
            return;
        }
        if (entry.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) entry.view.getParent()).removeView(entry.view);
        }
        // The cards left move up into the freed place.
        stack.relayout();
    }
}
