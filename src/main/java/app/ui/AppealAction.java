/*
 * Runs one of four actions for an AppealActivity, picked by the mode given at construction: finish
 * the screen, reload the appeals, open a web page, or hide the state view and reload. Every path
 * returns VoidValue.INSTANCE, so callers get no result back.
 */
package app.ui;

import android.view.View;

import me.velrator.friendstime.AppWebActivity;
import me.velrator.friendstime.AppealActivity;
import kotlin.jvm.functions.Function0;
import app.core.AppUtils3;

public final class AppealAction implements Function0 {
    public final int mode;
    public final AppealActivity activity;

    public AppealAction(AppealActivity appealActivity, int mode) {
        this.mode = mode;
        this.activity = appealActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                int requestCode = AppealActivity.NO_DECISION_ID;
                this.activity.finish();
                return VoidValue.INSTANCE;
            }
            case 1: {
                int requestCode = AppealActivity.NO_DECISION_ID;
                this.activity.loadAppeals();
                return VoidValue.INSTANCE;
            }
            // Opens the "/einspruch.php" page with a string resource as its extra argument. Any
            // failure, such as a missing resource or a launch error, is swallowed, so the action
            // still returns normally.
            case 2: {
                int requestCode = AppealActivity.NO_DECISION_ID;
                AppealActivity appealActivity = this.activity;
                try {
                    kotlin.text.Regex history = AppWebActivity.tabNamePattern;
                    String string = appealActivity.getString(2131964028);
                    string.getClass();
                    AppUtils3.openWebPage(appealActivity, "/einspruch.php", string);
                } catch (Throwable unused) {
                }
                return VoidValue.INSTANCE;
            }
            // Any mode other than 0, 1 or 2 lands here. stateView must already be set, because a
            // null view throws. The view is hidden with GONE (8) before loadAppeals starts.
            default: {
                AppealActivity appealActivity2 = this.activity;
                View view = appealActivity2.stateView;
                if (view == null) {
                    Checks.throwUninitialized("state");
                    throw null;
                }
                view.setVisibility(8);
                appealActivity2.loadAppeals();
                return VoidValue.INSTANCE;
            }
        }
    }
}
