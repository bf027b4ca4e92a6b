/*
 * Action on a LinktreeDesignActivity that, for mode 0, reports whether the design has unsaved
 * changes and, for any other mode, shows state 0 and starts a background request through the
 * activity's client, whose result goes to a LinktreeDesignCallback with mode 3. The first returns
 * a Boolean, the second UnitValue.INSTANCE.
 */
package app.core;


import me.velrator.friendstime.LinktreeDesignActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LinktreeDesignAction implements Action {

    public final LinktreeDesignActivity activity;

    public final int mode;

    public LinktreeDesignAction(LinktreeDesignActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {

        int i = this.mode;

        boolean z = false;

        LinktreeDesignActivity activity = this.activity;

        switch (i) {
            case 0:
                Design current = activity.currentFields;
                Design initial = activity.initialFields;
                // With either snapshot still null, e.g. before the design has loaded, the answer
                // is false.
                if (current != null && initial != null && !current.equals(initial)) {
                    z = true;
                }
                return z;
            default:
                RegexPattern regexPattern2 = LinktreeDesignActivity.hexColorPattern;
                activity.showState(0);
                LinkTreeApi linktreeApiClient = activity.client;

                // A client not yet assigned makes this throw UninitializedPropertyAccessException
                // naming client, after showState(0) but before any request starts.
                if (linktreeApiClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }

                LinktreeDesignCallback linktreeDesignCallback = new LinktreeDesignCallback(activity, 3);

                LinkTreeApi.runInBackground(new ActionCallbackHolder(linktreeApiClient, linktreeDesignCallback, 20));
                return UnitValue.INSTANCE;
        }
    }
}
