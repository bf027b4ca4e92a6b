package app.ui;

import me.velrator.friendstime.SignalSocket;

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
                SignalSocket.closeSocket(this.socket);
                break;
            default:
                SignalSocket.cancelSocket(this.socket);
                break;
        }
    }
}
