/*
 * Handles a click in one of two ways, chosen by kind. Kind 0 opens the schedule dialog for the
 * target stream. Any other kind shows an options dialog whose action is an ActionLambda2 over the
 * same target. Both paths give haptic feedback when a view is present, and both wrap the holder in
 * a CallbackInvoker3.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import app.ui.FtUtils;

public final class ActionClickListener11 implements View.OnClickListener {
    public final int kind;
    public final Activity activity;
    public final StreamInfo target;
    public final PageOpener holder;

    public ActionClickListener11(Activity activity, StreamInfo streamInfo, PageOpener pageOpener, int i) {
        this.kind = i;
        this.activity = activity;
        this.target = streamInfo;
        this.holder = pageOpener;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                ScheduleDialogs.showScheduleDialog(this.activity, this.target, new CallbackInvoker3(this.holder, 0));
                return;
            }
            default: {
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                // This path uses kind 1, against kind 0 in the schedule path. The wrapper is not
                // called here but handed on to ActionLambda2.
                CallbackInvoker3 onDone = new CallbackInvoker3(this.holder, 1);
                Activity context = this.activity;
                StreamInfo target = this.target;
                String string = context.getString(2131955894);
                String message = AppHelpers2.getStringOrDefault(2131955893, context, string);
                String string4 = context.getString(2131955892);
                FtUtils.showOptionsDialog(context, string, message, string4, context.getString(2131955907), "🗓", true, false, null, new ActionLambda2(context, target, onDone, 5), 384);
                return;
            }
        }
    }
}
