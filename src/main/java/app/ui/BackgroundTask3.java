package app.ui;

import android.content.Context;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.velrator.friendstime.BatchWorker;
import me.velrator.friendstime.ChatActivity;

import okhttp3.OkHttpClient;

public final class BackgroundTask3 implements Runnable {
    public final int kind;
    public final Context context;
    public final List items;

    /**
     * The two-argument form always runs kind 1, the media prefetch.
     */
    public BackgroundTask3(List list, Context context) {
        this.kind = 1;
        this.items = list;
        this.context = context;
    }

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
                // The flag is cleared before processing, so a new batch can be scheduled while
                // this one runs. Any failure is dropped.
                BatchWorker.scheduled = false;
                try {
                    BatchWorker.process(context, list);
                    return;
                } catch (Throwable th) {
                    return;
                }
            case 1:
                List list2 = this.items;
                Context context2 = this.context;
                for (String str : (List<String>) list2) {
                    // Each URL is prefetched on its own, so one failure does not stop the rest.
                    try {
                        OkHttpClient okHttpClient = MediaDownloader.client;
                        context2.getClass();
                        MediaDownloader.prefetch(context2, str, false);
                    } catch (Throwable th2) {
                    }
                }
                return;
            default:
                Context context3 = this.context;
                List list3 = this.items;
                AtomicBoolean running = WorkFlags.running;
                WorkFlags.flush(list3, 0, context3);
                return;
        }
    }
}
