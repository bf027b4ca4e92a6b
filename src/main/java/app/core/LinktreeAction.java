/*
 * Handles two one-argument callbacks for LinktreeActivity, chosen by caseIndex. Index 0 takes a
 * loaded FullProfile and hands it to a DispatchTask7 on the UI thread. Any other index cancels the
 * given dialog and then starts sharing the linktree. Each path returns Unit.INSTANCE.
 */
package app.core;

import android.app.Dialog;

import kotlin.Unit;
import java.util.List;

import me.velrator.friendstime.LinktreeActivity;

public final class LinktreeAction implements ValueTransform {
    public final int caseIndex;
    public final LinktreeActivity activity;

    public LinktreeAction(LinktreeActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.caseIndex) {
            case 0:
                FullProfile data = (FullProfile) value;
                List list = LinktreeActivity.ICONS;
                LinktreeActivity linktreeActivity = this.activity;
                // runOnUiThread moves the view work onto the main thread when this callback runs
                // on another thread, and runs it at once when it is already there.
                linktreeActivity.runOnUiThread(new DispatchTask7(linktreeActivity, data, 2));
                return Unit.INSTANCE;

            default:
                Dialog cancellable2 = (Dialog) value;
                List list2 = LinktreeActivity.ICONS;
                cancellable2.getClass();
                // The dialog is cancelled before sharing begins, so it is gone when the share flow
                // takes over the screen.
                cancellable2.cancel();
                this.activity.shareLinktree();
                return Unit.INSTANCE;
        }
    }
}
