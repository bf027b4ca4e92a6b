/*
 * Runnable that carries one payload string to a static entry point of WebSocketSignalingClient
 * chosen by mode: 0 handles a message, 1 dispatches a payload, and any other mode goes to the
 * connect callback.
 */
package app.core;

import me.velrator.friendstime.WebSocketSignalingClient;
import me.velrator.friendstime.WebSocketSignalingClient$doConnect$1;

public final class SignalingTask implements Runnable {
    public final int mode;
    public final WebSocketSignalingClient client;
    public final String payload;

    public SignalingTask(WebSocketSignalingClient client, String payload, int mode) {
        this.mode = mode;
        this.client = client;
        this.payload = payload;
    }

    @Override public final void run() {
        switch (this.mode) {
            case 0:
                WebSocketSignalingClient.handleMessage(this.client, this.payload);
                return;
            case 1:
                WebSocketSignalingClient.dispatchPayload(this.client, this.payload);
                return;
            // Every mode other than 0 and 1 ends up here, not only 2.
            default:
                WebSocketSignalingClient$doConnect$1.onConnect(this.client, this.payload);
                return;
        }
    }
}
