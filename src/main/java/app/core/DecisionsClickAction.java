/*
 * Handles the action buttons of the decisions screen, chosen by an action number. 0 closes the
 * screen, 1 and 2 reload the list, and any other number opens the decision's web page, guarded by
 * a 700 ms debounce that every instance shares.
 */
package app.core;

import android.os.SystemClock;

import me.velrator.friendstime.DecisionsActivity;
import me.velrator.friendstime.R;
import app.ui.ToastHelper;

public final class DecisionsClickAction implements Action {
    /** Time (elapsedRealtime) of the last web page opening, shared by all buttons of the screen. */
    public static long lastOpenTime;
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
        UnitValue unit = UnitValue.INSTANCE;
        switch (i) {
            case 0:
                decisionsActivity.finish();
                return unit;
            case 1:
                decisionsActivity.loadList();
                return unit;
            case 2:
                decisionsActivity.loadList();
                return unit;
            default:
                long jElapsedRealtime = SystemClock.elapsedRealtime();
                // Ignore taps that follow the previous one within 700 ms
                if (jElapsedRealtime - lastOpenTime >= 700) {
                    // The time is recorded before the page is opened, so a second tap is ignored
                    // even when opening fails.
                    lastOpenTime = jElapsedRealtime;
                    try {
                        int i6 = decisionsActivity.decisionId;
                        // A positive decisionId opens that decision's page, for example id 42
                        // gives "/entscheidung.php?id=42". Zero or a negative id opens the general
                        // page.
                        AppUtils3.openWebPage(decisionsActivity, i6 > 0 ? "/entscheidung.php?id=" + i6 : "/entscheidung.php", decisionsActivity.getString(R.string.tab_decisions));
                    } catch (Throwable unused) {
                        // Any failure while opening the page becomes an error toast instead of a
                        // crash.
                        String string = decisionsActivity.getString(R.string.decision_error_not_opened);
                        string.getClass();
                        ToastHelper.showError(decisionsActivity, string);
                    }
                }
                return unit;
        }
    }
}
