package app.core;

import android.content.Context;

import me.velrator.friendstime.R;

/**
 * Reports a failed live-clip export to its two-argument callback (no clip, an error text), run on
 * the thread it is posted to (LiveClipHelper.mainHandler). Kinds:
 * 1: the server answered 404 or 501, so it offers no live clips;
 * 2: the reply was not JSON;
 * 3: the request itself failed (no connection, timeout).
 */
public final class ClipTask implements Runnable {
    public final int kind;
    public final ResultCallback4 callback;
    public final Context context;

    public ClipTask(ResultCallback4 callback, Context context, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        int message;
        switch (this.kind) {
            case 1:
                message = R.string.live_clip_unavailable;
                break;
            case 2:
                message = R.string.live_clip_failed;
                break;
            default:
                message = R.string.error_network;
                break;
        }
        this.callback.invoke(null, this.context.getString(message));
    }
}
