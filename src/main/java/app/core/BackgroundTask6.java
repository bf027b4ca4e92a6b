/*
 * A Runnable whose mode picks one of three jobs over a list and a context. Mode 0 clears
 * CallNotifier.sending and shows an incoming call, logging any throwable. Mode 1 deletes each
 * listed path with SealedMedien.INSTANCE.deleteLocal. Any other mode hands the list to
 * MailSync.enqueueSync.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.velrator.friendstime.CallNotifier;
import me.velrator.friendstime.ChatActivity;

import okhttp3.OkHttpClient;

public final class BackgroundTask6 implements Runnable {

    public final int mode;
    public final Context context;
    public final List items;

    /**
     * This two-argument form always sets mode 1, so it always runs the local-deletion branch.
     */
    public BackgroundTask6(List items, Context context) {
        this.mode = 1;
        this.items = items;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Context context = this.context;
                List list = this.items;
                // The flag is cleared before the try, so it is reset even when showIncomingCall
                // throws.
                CallNotifier.sending = false;
                try {
                    CallNotifier.showIncomingCall(context, list);
                    return;
                } catch (Throwable t) {
                    Log.e("BackgroundTask6", "Failed to show incoming call", t);
                    return;
                }
            }
            case 1: {
                List list = this.items;
                Context context = this.context;
                int none = ChatActivity.NONE;
                for (String path : (List<String>) list) {
                    // Each deletion has its own try, so a path that fails is skipped and the
                    // remaining paths are still deleted.
                    try {
                        OkHttpClient httpClient = SealedMedien.httpClient;
                        context.getClass();
                        SealedMedien.INSTANCE.deleteLocal(context, path, false);
                    } catch (Throwable ignored) {
                    }
                }
                return;
            }
            default: {
                Context context = this.context;
                List list = this.items;
                AtomicBoolean running = MailSync.running;
                MailSync.enqueueSync(list, 0, context);
                return;
            }
        }
    }

    public BackgroundTask6(List items, int mode, Context context) {
        this.mode = mode;
        this.context = context;
        this.items = items;
    }
}
