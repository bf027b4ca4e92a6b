/*
 * Defers one of two static actions on a Room MultiInstanceInvalidationClient to whichever executor
 * runs this Runnable, with the kind chosen at construction.
 */
package app.core;

import androidx.room.MultiInstanceInvalidationClient;

public final class ClientInvalidationTask implements Runnable {
    public final int kind;
    public final MultiInstanceInvalidationClient client;

    public ClientInvalidationTask(MultiInstanceInvalidationClient client, int kind) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public final void run() {
        int i = this.kind;
        MultiInstanceInvalidationClient multiInstanceInvalidationClient = this.client;
        // Kind 0 runs MultiInstanceInvalidationClient.b; any other kind runs
        // MultiInstanceInvalidationClient.a.
        switch (i) {
            case 0:
                MultiInstanceInvalidationClient.b(multiInstanceInvalidationClient);
                return;
            default:
                MultiInstanceInvalidationClient.a(multiInstanceInvalidationClient);
                return;
        }
    }
}
