package app.core;

import android.os.SystemClock;

import me.velrator.friendstime.DecisionsActivity;
import me.velrator.friendstime.R;
import app.ui.ToastHelper;
import app.ui.VoidResult;

/**
 * Shared callback for the decision screen. `action` picks the behavior: 0 closes the activity, 1
 * and 2 reload the list, and any other value opens the decision web page.
 */
public final class DecisionsClickAction implements Invokable {
    public final int action;
    public final DecisionsActivity activity;

    public DecisionsClickAction(DecisionsActivity decisionsActivity, int i) {
        this.action = i;
        this.activity = decisionsActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        DecisionsActivity decisionsActivity = this.activity;
        VoidResult unit = VoidResult.INSTANCE;
        switch (i) {
            case 0:
                int i2 = DecisionsActivity.DEFAULT_ID;
                decisionsActivity.finish();
                return unit;
            case 1:
                int i3 = DecisionsActivity.DEFAULT_ID;
                decisionsActivity.loadList();
                return unit;
            case 2:
                int i4 = DecisionsActivity.DEFAULT_ID;
                decisionsActivity.loadList();
                return unit;
            default:
                int i5 = DecisionsActivity.DEFAULT_ID;
                // elapsedRealtime is monotonic, so changing the wall clock cannot unlock or block
                // the tap throttle.
                long jElapsedRealtime = SystemClock.elapsedRealtime();
                // Ignore taps that follow the previous one within 700 ms
                if (jElapsedRealtime - decisionsActivity.lastSyncTime >= 700) {
                    decisionsActivity.lastSyncTime = jElapsedRealtime;
                    try {
                        // A positive id opens that decision's page; zero or a negative id opens
                        // the overview. Any failure to open shows an error toast and is not
                        // rethrown.
                        int i6 = decisionsActivity.decisionId;
                        LiveUtils.openWebPage(decisionsActivity, i6 > 0 ? "/entscheidung.php?id=" + i6 : "/entscheidung.php", decisionsActivity.getString(R.string.tab_decisions));
                    } catch (Throwable unused) {
                        String string = decisionsActivity.getString(R.string.decision_error_not_opened);
                        string.getClass();
                        ToastHelper.showError(decisionsActivity, string);
                    }
                }
                return unit;
        }
    }
}
