/*
 * Runs one peer sync as a Runnable: it asks AppNetwork.notify for a PeerSession and, when one
 * comes back, calls AppNetwork.direct for a direct session or AppNetwork.fetchPeer with the id
 * otherwise. Any failure is logged as a warning that carries only the exception's class name.
 * After that, the task's key is removed from AppNetwork.pendingSyncs and the optional callback
 * runs. The two constructors differ only in argument order, and that order picks the mode, which
 * in turn picks the log prefix and the key removed.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

import me.velrator.friendstime.AppNetwork;
import okhttp3.OkHttpClient;

public final class ClientSyncTask implements Runnable {
    public final int id;
    public final Context context;
    public final Action callback;
    /**
     * Holds 0 when built by (Context, Action, int) and 1 when built by (Context, int, Action); no
     * other value is ever set.
     */
    public final int mode;

    public ClientSyncTask(Context context, Action callback, int id) {
        this.mode = 0;
        this.context = context;
        this.callback = callback;
        this.id = id;
    }

    public ClientSyncTask(Context context, int id, Action callback) {
        this.mode = 1;
        this.context = context;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Action action = this.callback;
        int peerId = this.id;
        Context ctx = this.context;
        switch (i) {
            case 0:
                ConcurrentHashMap.KeySetView pk = AppNetwork.pendingSyncs;
                try {
                    OkHttpClient client = AppNetwork.client;
                    // A null context throws here, and the catch below logs it instead of letting
                    // it escape run.
                    ctx.getClass();
                    PeerSession session = AppNetwork.notify(ctx);
                    if (session != null) {
                        if (session.isDirect) {
                            AppNetwork.direct(ctx, session, false);
                        } else {
                            AppNetwork.fetchPeer(peerId, ctx);
                        }
                    }
                } catch (Throwable t) {
                    // If logging itself throws, the key is still removed before the error is
                    // rethrown, so pendingSyncs does not keep the key on any path.
                    try {
                        Log.w("SealedClient", "dir: " + t.getClass().getSimpleName());
                    } catch (Throwable t2) {
                        pk.remove(0);
                        throw t2;
                    }
                }
                // Mode 0 clears the key 0 whatever id holds, although fetchPeer above was given
                // peerId.
                pk.remove(0);
                if (action != null) {
                    try {
                        // Callback failures are swallowed so they cannot escape run after the sync
                        // has finished.
                        action.invoke();
                    } catch (Throwable ignored) {
                    }
                }
                return;

            // Mode 1 follows the same steps as case 0; only the "peer: " prefix and the removed
            // key (peerId) differ.
            default:
                ConcurrentHashMap.KeySetView pk2 = AppNetwork.pendingSyncs;
                try {
                    OkHttpClient client = AppNetwork.client;
                    ctx.getClass();
                    PeerSession session = AppNetwork.notify(ctx);
                    if (session != null) {
                        if (session.isDirect) {
                            AppNetwork.direct(ctx, session, false);
                        } else {
                            AppNetwork.fetchPeer(peerId, ctx);
                        }
                    }
                } catch (Throwable t) {
                    try {
                        Log.w("SealedClient", "peer: " + t.getClass().getSimpleName());
                    } catch (Throwable t2) {
                        pk2.remove(peerId);
                        throw t2;
                    }
                }
                pk2.remove(peerId);
                if (action != null) {
                    try {
                        action.invoke();
                    } catch (Throwable ignored) {
                    }
                }
        }
    }
}
