package app.ui;

import android.app.Activity;

import app.core.Action;
import app.core.DiscoveryStream;
import app.core.TaggedHolder;
import app.core.ValueTransform;
import app.core.UnitValue;

/**
 * A tap on a stream of the live-stream picker sheet. Kind 1 (after any confirmation) closes the
 * sheet and hands the stream to the caller's callback; the card (kind 0) and the highlight strip
 * (kind 2) first go through AppUtils.confirmThen, which asks before a mature stream.
 */
public final class StreamPickAction implements Action {
    public final int kind;
    public final Activity activity;
    public final DiscoveryStream stream;
    public final ValueTransform callback;
    public final TaggedHolder dialog;

    /** The pick itself (kind 1). */
    public StreamPickAction(Activity activity, DiscoveryStream stream, ValueTransform callback, TaggedHolder dialog) {
        this.kind = 1;
        this.activity = activity;
        this.stream = stream;
        this.callback = callback;
        this.dialog = dialog;
    }

    /** A tap on a card (kind 0) or on the highlight strip (kind 2). */
    public StreamPickAction(DiscoveryStream stream, Activity activity, TaggedHolder dialog, ValueTransform callback, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.stream = stream;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 1) {
            this.dialog.dismiss();
            this.callback.invoke(this.stream);
        } else {
            AppUtils.confirmThen(this.activity, this.stream, this.callback, this.dialog);
        }
        return UnitValue.INSTANCE;
    }
}
