/*
 * Runs one of four actions against an appeal screen, picked by the integer code fixed at
 * construction, and always returns the unit value. Code 0 closes the screen and 1 reloads the
 * appeals. Code 2 opens the contest web page under the localized title. Any other code hides the
 * state view and then reloads. The only state is the code and the screen it acts on.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.AppWebActivity;
import me.velrator.friendstime.AppealActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class AppealAction implements Action {
    public final int action;
    public final AppealActivity activity;

    public AppealAction(AppealActivity appealActivity, int action) {
        this.action = action;
        this.activity = appealActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0: {
                int flag = AppealActivity.NO_DECISION_ID;
                this.activity.finish();
                return UnitValue.INSTANCE;
            }
            case 1: {
                int flag = AppealActivity.NO_DECISION_ID;
                this.activity.loadAppeals();
                return UnitValue.INSTANCE;
            }
            case 2: {
                int flag = AppealActivity.NO_DECISION_ID;
                // Any failure while resolving the title or opening the page is swallowed,
                // including the null check on the string, so this action then does nothing
                // visible.
                try {
                    String string = this.activity.getString(R.string.dp_contest_title);
                    string.getClass();
                    AppUtils3.openWebPage(this.activity, "/einspruch.php", string);
                } catch (Throwable ignored) {
                }
                return UnitValue.INSTANCE;
            }
            default: {
                View view = this.activity.stateView;
                // A null stateView means the property was never initialized. The Intrinsics call
                // throws in that case, so the view is not hidden and the appeals are not reloaded.
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("state");
                    throw null;
                }
                // The state view is taken out of the layout before loadAppeals runs.
                view.setVisibility(View.GONE);
                this.activity.loadAppeals();
                return UnitValue.INSTANCE;
            }
        }
    }
}
