package app.core;

import me.velrator.friendstime.SendMoneyActivity;

/**
 * Posted 1.5 s after the send button opened the confirmation (SendMoneyClickListener): kind 0
 * lifts the send lock again, so taps during that time cannot open a second confirmation.
 */
public final class SendMoneyDelayedTask implements Runnable {
    public final SendMoneyActivity host;
    public final int kind;

    public SendMoneyDelayedTask(SendMoneyActivity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            this.host.sendLocked = false;
        }
    }
}
