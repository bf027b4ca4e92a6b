/*
 * Runnable that forwards a stored int to one of WebSocketSignalingClient's static dispatch
 * methods, chosen by kind, so the call can be posted and run later.
 */
package app.core;

import me.velrator.friendstime.WebSocketSignalingClient;

public final class SignalingRunnable implements Runnable {

    public final int kind;
    public final WebSocketSignalingClient client;
    public final int value;

    /**
     * The value is passed before the kind, the reverse of the field order.
     */
    public SignalingRunnable(WebSocketSignalingClient webSocketSignalingClient, int i, int i2) {
        this.kind = i2;
        this.client = webSocketSignalingClient;
        this.value = i;
    }

    @Override
    public final void run() {
        int i = this.value;
        WebSocketSignalingClient signalingClient = this.client;
        switch (this.kind) {
            case 0:
                WebSocketSignalingClient.dispatchState(signalingClient, i);
                return;
            case 1:
                WebSocketSignalingClient.dispatchClose(signalingClient, i);
                return;
            // Any kind other than 0 or 1, including negative ones, goes to dispatchRetry.
            default:
                WebSocketSignalingClient.dispatchRetry(signalingClient, i);
                return;
        }
    }
}
