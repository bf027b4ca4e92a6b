package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's shared threads: the main (UI) thread handler and a pool for background work. */
public final class AppExecutors {
    /** Posts to the main thread. */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private AppExecutors() {
    }

    /** The shared pool for network, crypto and disk work off the main thread. */
    public static ExecutorService background() {
        return BACKGROUND;
    }

    /** Runs block on the main thread: at once when already there, else posted. */
    public static void main(Runnable block) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block.run();
        } else {
            mainHandler.post(block);
        }
    }
}
