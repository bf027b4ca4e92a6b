/*
 * Loads one feed page on the calling thread and hands it to the main thread: run passes the
 * owner's feedClient, the context and the page index to FeedCacheCleaner.loadFeedPage, then posts
 * a FeedUpdateRunnable with the owner, the result and a flag to the main looper.
 */
package app.core;

import app.ui.HomeFragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class FeedLoader implements Runnable {
    public final Context context;
    public final int index;
    public final HomeFragment owner;

    public FeedLoader(Context context, int index, HomeFragment owner, int mode) {
        this.mode = mode;
        this.context = context;
        this.index = index;
        this.owner = owner;
    }
    @Override
    public void run() {
        // In nonzero mode, load errors escape run, and every result is posted with flag 1.
        if (this.mode != 0) {
            PostRepository client = this.owner.feedClient;
            PostRepository it = client;
            if (client != null) {
                FeedResult result = FeedCacheCleaner.loadFeedPage(this.context, this.index, it);
                FeedResult d = result;
                new Handler(Looper.getMainLooper()).post(
                        new FeedUpdateRunnable(this.owner, d, 1));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("feedClient");
            throw null;
        } else {
            FeedResult d = null;
            // Mode 0 catches every Throwable, including the missing-client error, which leaves d
            // null.
            try {
                PostRepository client = this.owner.feedClient;
                PostRepository it = client;
                if (client != null) {
                    d = FeedCacheCleaner.loadFeedPage(this.context, this.index, it);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("feedClient");
                    throw null;
                }
            } catch (Throwable throwable) {
            }
            Object object = d;
            // Only a non-null page with at least one item is posted, so a failed or empty load
            // posts nothing.
            if (object != null && ((FeedResult)object).items.isEmpty() ^ true) {
                new Handler(Looper.getMainLooper()).post(
                        new FeedUpdateRunnable(this.owner, (FeedResult)object, 0));
            }
        }
    }
    public final int mode;
}
