/*
 * Wraps a moderation desk activity and an int kind so one Action type can serve several callbacks.
 * invoke switches on the kind fixed at construction, acts on the activity and always returns
 * UnitValue.INSTANCE, so callers get no data back from it.
 */
package app.core;

import me.velrator.friendstime.AdminModSchreibtischActivity;
import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.R;

/**
 * Kind 0 reloads the queue from page 0, kind 1 loads the page after pageNumber, and any other
 * value opens the "dsa_einsprueche" admin screen.
 */
public final class AdminModSchreibtischTask implements Action {
    public final int kind;
    public final AdminModSchreibtischActivity activity;

    public AdminModSchreibtischTask(AdminModSchreibtischActivity adminModSchreibtischActivity, int i) {
        this.kind = i;
        this.activity = adminModSchreibtischActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        AdminModSchreibtischActivity adminModSchreibtischActivity = this.activity;
        switch (i) {
            case 0:
                adminModSchreibtischActivity.loadQueue(0);
                return unitValue;
            case 1:
                // pageNumber is read when the action runs, not when it is built: with pageNumber 2
                // this requests page 3.
                adminModSchreibtischActivity.loadQueue(adminModSchreibtischActivity.pageNumber + 1);
                return unitValue;
            default:
                RegexPattern regexPattern = AdminSchirmActivity.ID_PATTERN;
                String string = adminModSchreibtischActivity.getString(R.string.dsa_w_einsprueche);
                // getClass() only forces a null check on the looked-up title before it is passed
                // on as the screen text.
                string.getClass();
                UiHelpers.openEntry(adminModSchreibtischActivity, "dsa_einsprueche", string, null);
                return unitValue;
        }
    }
}
