/*
 * Wraps one of two actions of a WebSocketSignalingClient as a Runnable so that they can be
 * scheduled or posted; mode 0 runs the client's scheduled task and any other value runs its
 * connect task.
 */
package app.core;

import me.velrator.friendstime.WebSocketSignalingClient;
import me.velrator.friendstime.WebSocketSignalingClient$doConnect$1;

public final class SignalingTask2 implements java.lang.Runnable {
    public final int mode;
    public final WebSocketSignalingClient client;

    public SignalingTask2(WebSocketSignalingClient webSocketSignalingClient, int i) {
        this.mode = i;
        this.client = webSocketSignalingClient;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WebSocketSignalingClient webSocketSignalingClient = this.client;
        // The mode is fixed at construction, so a given instance always runs the same action.
        int i = this.mode;
        switch (i) {
            case 0:
                WebSocketSignalingClient.runScheduledTask(webSocketSignalingClient);
                return;
            default:
                WebSocketSignalingClient$doConnect$1.runConnectTask(webSocketSignalingClient);
                return;
        }
    }
}
