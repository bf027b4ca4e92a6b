package app.core;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Moved out of ActionRunnable4's default branch unchanged (as ResponseCallback3Rtmp was moved out of
 * ResponseCallback3): merged RTMP library code, the close request of the RootEncoder library's
 * TcpTunneledSocket (com.pedro, not on the classpath; its TcpTunnel copy is in no file of the tree);
 * nothing in the tree creates an ActionRunnable4 kind that reached it.
 */
public final class ActionRunnable4Rtmp implements Runnable {
    public final Object target;

    public ActionRunnable4Rtmp(Object obj) {
        this.target = obj;
    }

    /** Sends "close/" plus the session id with a one-byte body of 0. */
    public final void run() {
        TcpTunnel tcpTunnel = (TcpTunnel) this.target;
        AtomicLong atomicLong = tcpTunnel.connectionId;
        try {
            String str = "close/" + tcpTunnel.sessionId;
            byte[] bytes = new byte[]{0};
            tcpTunnel.sendRequest(tcpTunnel.endpoint, str, bytes);
        } catch (IOException e) {
            Log.e("TcpTunneledSocket", "Close request failed: " + e.getMessage());
        } finally {
            atomicLong.set(0L);
            tcpTunnel.sessionId = "";
        }
    }
}
