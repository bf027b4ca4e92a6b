/*
 * Runnable that calls a static DelayMetCommandHandler method on the stored handler: the first one
 * for kind 0, the second for any other kind.
 */
package app.core;

import androidx.work.impl.background.systemalarm.DelayMetCommandHandler;

public final class DelayMetTask implements Runnable {
    public final int kind;
    public final DelayMetCommandHandler handler;

    public DelayMetTask(DelayMetCommandHandler delayMetCommandHandler, int i) {
        this.kind = i;
        this.handler = delayMetCommandHandler;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DelayMetCommandHandler.a(this.handler);
                return;
            default:
                DelayMetCommandHandler.b(this.handler);
                return;
        }
    }
}
