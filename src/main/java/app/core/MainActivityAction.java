/*
 * Routes one value to a MainActivity callback chosen by id. Id 0 takes a socket signal and
 * throttles header-count refreshes. Id 1 posts pushed header counts to the activity's handler. Any
 * other id checks a PolicyStatus and, when consent is still missing, runs a MainActivityTask with
 * id 24 on the UI thread. Every branch returns UnitValue.INSTANCE.
 */
package app.core;

import ft.SetUpdateTask;
import android.os.SystemClock;

import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.PrivacyConsentActivity;
import me.velrator.friendstime.SignalSocket;
import kotlin.jvm.internal.Intrinsics;

/** Callbacks of MainActivity, selected by id. */
public final class MainActivityAction implements ValueTransform {
    public final int id;
    public final MainActivity activity;

    public MainActivityAction(MainActivity activity, int id) {
        super();
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        int id = this.id;
        MainActivity activity = this.activity;
        UnitValue unit;

        switch (id) {
            case 0:
                {
                    // notification|message|counts signals refresh the counts at most every 2 s.
                    SignalSocket.Signal signal = (SignalSocket.Signal) value;
                    String tag = MainActivity.TAG;
                    if (Intrinsics.areEqual(signal.getKind(), "notification") || Intrinsics.areEqual(signal.getKind(), "message")
                            || Intrinsics.areEqual(signal.getKind(), "counts")) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        // lastCountsRefresh moves only when a refresh runs. Signals at 0 ms and
                        // 1500 ms refresh once, and one at 2100 ms refreshes again because 2100 -
                        // 0 >= 2000.
                        if (elapsedRealtime - activity.lastCountsRefresh >= 2000L) {
                            activity.lastCountsRefresh = elapsedRealtime;
                            // Errors from refreshHeaderCounts are swallowed, so a failing refresh
                            // never stops signal handling. The timestamp is already set, so the
                            // next attempt also waits 2 s.
                            try {
                                activity.refreshHeaderCounts();
                            } catch (Throwable e) {}
                        }
                    }
                    unit = UnitValue.INSTANCE;
                    return unit;
                }
            case 1:
                {
                    // Hand the pushed state to the main handler.
                    HeaderCounts counts = (HeaderCounts) value;
                    activity.handler.post(new SetUpdateTask(activity, counts, 5));
                    unit = UnitValue.INSTANCE;
                    return unit;
                }
            default:
                {
                    // Policy changed: check consent for the documents that need it.
                    unit = UnitValue.INSTANCE;
                    PolicyStatus status = (PolicyStatus) value;

                    // A null status, or one whose needsAny is false, skips the consent check
                    // entirely.
                    if (status != null && status.needsAny) {
                        boolean gateActive = PrivacyConsentActivity.gateActive;
                        // The check gets the comma-joined names of only those documents whose
                        // needs flag is set.
                        if (!AppHelpers4.hasRecentPolicyAcceptance(activity, status.getDocNames())) {
                            activity.runOnUiThread(new MainActivityTask(activity, 24));
                        }
                    }

                    return unit;
                }
        }
    }
}
