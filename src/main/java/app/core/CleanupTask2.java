package app.core;

import android.content.Context;
import android.widget.Toast;

import me.velrator.friendstime.R;

/**
 * A small job on a context, picked by kind: 1 refreshes the seasonal background and banner on the
 * main thread (SeasonProvider.updateUi from another thread), 2 deletes stale update downloads
 * (UpdateChecker.scheduleCleanup, on its own thread), and 3 tells the user that a user lookup
 * failed for lack of network (TaskDispatcher kind 20).
 */
public final class CleanupTask2 implements Runnable {
    public final Context context;
    public final int kind;

    public CleanupTask2(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        Context ctx = this.context;
        switch (this.kind) {
            case 1:
                // Each part is guarded alone, as SeasonProvider.updateUi does on the main thread.
                try { SeasonProvider.updateBackground(ctx); } catch (Throwable ignored) { }
                try { SeasonProvider.updateBanner(ctx); } catch (Throwable ignored) { }
                return;
            case 2:
                UpdateChecker.cleanupStaleDownloads(ctx);
                return;
            default:
                Toast.makeText(ctx, R.string.error_network, Toast.LENGTH_SHORT).show();
        }
    }
}
