package app.core;

import android.content.Context;

/**
 * Hands the result of a live-clip request to its callback on the thread it is posted to
 * (LiveClipHelper.mainHandler). Kinds:
 * 1, 2: the clip request failed (a reply without success, or a transport failure); the one-argument
 *       clip listener receives null.
 * 27: a clip-export reply with success false; the two-argument callback receives no clip and the
 *     server message (null when the server gave none, so the callback shows its own default).
 * 28: a clip-export reply with success; the callback receives the parsed clip and no message.
 */
public final class ClipResultTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Context context;

    public ClipResultTask(Object listener, int kind) {
        this.kind = kind;
        this.first = listener;
        this.second = null;
        this.context = null;
    }

    public ClipResultTask(Object first, Object second, Context context, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.context = context;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 27:
                // first is the callback, second the server message.
                ((ResultCallback4) this.first).invoke(null, this.second);
                return;
            case 28:
                // first is the parsed clip, second the callback.
                ((ResultCallback4) this.second).invoke(this.first, null);
                return;
            default:
                ((ResultCallback2) this.first).invoke(null);
                return;
        }
    }
}
