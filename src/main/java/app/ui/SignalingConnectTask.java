/*
 * Defers one of two connection steps of a WebSocketSignalingClient to whatever runs this Runnable.
 * Mode 0 calls connect, and any other mode calls the retry method of
 * WebSocketSignalingClient$doConnect$1; both are static and take the client.
 */
package app.ui;

import me.velrator.friendstime.WebSocketSignalingClient;
import me.velrator.friendstime.WebSocketSignalingClient$doConnect$1;

/**
 * Runs one of two WebSocketSignalingClient connect steps, chosen by mode.
 */
public final class SignalingConnectTask implements Runnable {
    public final int  mode;
    public final WebSocketSignalingClient client;

    public SignalingConnectTask(WebSocketSignalingClient client, int mode) {
        this.mode   = mode;
        this.client = client;
    }

    @Override
    public final void run() {
        // Only 0 selects connect; every other value falls through to retry.
        if (mode == 0) {
            WebSocketSignalingClient.connect(client);
        } else {
            WebSocketSignalingClient$doConnect$1.retry(client);
        }
    }
}
