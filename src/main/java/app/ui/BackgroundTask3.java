/*
 * Runs one of three background jobs over a list, chosen by kind. Kind 0 clears CallNotifier's
 * sending flag and shows the incoming-call screen for the list. Kind 1 deletes the local copy of
 * each media key in the list. Any other kind queues a mail sync for the list through MailSync.
 * Failures are swallowed in kinds 0 and 1.
 */
package app.ui;

import android.content.Context;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.velrator.friendstime.CallNotifier;
import me.velrator.friendstime.ChatActivity;
import app.core.MailSync;
import app.core.SealedMedien;

import okhttp3.OkHttpClient;

public final class BackgroundTask3 implements Runnable {
    /**
     * 0 shows a call, 1 deletes media copies, and any other value queues a mail sync.
     */
    public final int kind;
    public final Context context;
    /**
     * The list is passed straight to CallNotifier or MailSync. Kind 1 reads each element as a
     * String key.
     */
    public final List items;

    /**
     * The two-argument form always runs kind 1, which deletes local media copies.
     */
    public BackgroundTask3(List list, Context context) {
        this.kind = 1;
        this.items = list;
        this.context = context;
    }

    /**
     * Lets the caller pick any kind. The argument order differs from the two-argument form.
     */
    public BackgroundTask3(List list, int i, Context context) {
        this.kind = i;
        this.context = context;
        this.items = list;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Context context = this.context;
                List list = this.items;
                // The sending flag is cleared before the call screen is shown, so it is reset even
                // if showing the call throws. Any failure is dropped.
                CallNotifier.sending = false;
                try {
                    CallNotifier.showIncomingCall(context, list);
                    return;
                } catch (Throwable th) {
                    return;
                }
            case 1:
                List list2 = this.items;
                Context context2 = this.context;
                // Each deletion has its own try block, so one failing key does not stop the
                // remaining ones.
                for (String str : (List<String>) list2) {
                    try {
                        OkHttpClient okHttpClient = SealedMedien.httpClient;
                        context2.getClass();
                        SealedMedien.INSTANCE.deleteLocal(context2, str, false);
                    } catch (Throwable th2) {
                    }
                }
                return;
            default:
                Context context3 = this.context;
                List list3 = this.items;
                AtomicBoolean running = MailSync.running;
                // The whole list is handed to MailSync at once rather than entry by entry.
                MailSync.enqueueSync(list3, 0, context3);
                return;
        }
    }
}
