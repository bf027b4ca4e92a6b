package app.ui;

import okhttp3.WebSocket;

public final class SocketCloseTask implements Runnable {
    public final int mode;
    public final WebSocket socket;

    public SocketCloseTask(WebSocket webSocket, int mode) {
        this.mode = mode;
        this.socket = webSocket;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // A normal close (1000), as SignalSocket closes a socket that is no longer wanted.
                this.socket.close(1000, null);
                break;
            default:
                this.socket.cancel();
                break;
        }
    }
}
