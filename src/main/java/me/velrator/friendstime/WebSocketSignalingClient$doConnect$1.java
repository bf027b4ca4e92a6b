package me.velrator.friendstime;

/**
 * The socket-listener steps of WebSocketSignalingClient (the name its helpers call them by):
 * SignalingTask2 1 runs the connect, SignalingTask 2 the open socket, TaskRunnable2 21 a failure,
 * SignalingConnectTask 1 a retry.
 */
public final class WebSocketSignalingClient$doConnect$1 {
    private WebSocketSignalingClient$doConnect$1() {}

    public static void runConnectTask(WebSocketSignalingClient client) {
        WebSocketSignalingClient.connect(client);
    }

    /** The socket is open: the server now asks for auth ("auth_required"), handled in handleMessage. */
    public static void onConnect(WebSocketSignalingClient client, String info) {
        client.retries = 0;
    }

    public static void handleFailure(WebSocketSignalingClient client, Throwable error) {
        client.authed = false;
        client.ws = null;
        if (client.closed) return;
        app.ui.SignalingConnectTask retry = new app.ui.SignalingConnectTask(client, 1);
        client.mainHandler.post(retry);
    }

    public static void retry(WebSocketSignalingClient client) {
        client.retries++;
        WebSocketSignalingClient.dispatchRetry(client, client.retries);
    }
}
