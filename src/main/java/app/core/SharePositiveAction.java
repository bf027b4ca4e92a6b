package app.core;

import android.content.Context;

import java.util.List;

import me.velrator.friendstime.ShareTargetActivity;

/**
 * The dismiss choice of the share picker's "send unencrypted?" dialog (ResultHandler.confirmShare):
 * nothing more is sent; the send concludes with the results as they are, so the targets that
 * needed a plain send count as unsent.
 */
public final class SharePositiveAction implements Action {
    public final ShareTargetActivity activity;
    public final Context context;
    public final List recipients;
    public final String text;
    public final List results;
    public final int skipped;

    public SharePositiveAction(ShareTargetActivity activity, Context context, List recipients, String text, List results, int skipped) {
        this.activity = activity;
        this.context = context;
        this.recipients = recipients;
        this.text = text;
        this.results = results;
        this.skipped = skipped;
    }

    @Override
    public Object invoke() {
        activity.isSending = false;
        activity.finishSend(context, recipients, text, results, skipped);
        return UnitValue.INSTANCE;
    }
}
