/*
 * Re-fetches the admin system check report on the given activity whenever this object is called,
 * either as a plain Action or as a one-argument callback that receives a JSON reply. The
 * one-argument form delegates to the no-argument form, so both entry points end in the same
 * fetchReport call. The Action form returns the shared UnitValue instance, while the callback form
 * returns Kotlin's Unit.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import me.velrator.friendstime.AdminSysCheckActivity;
import org.json.JSONObject;

public final class AdminSysCheckTask implements Action, Function1<JSONObject, Unit> {
    /**
     * Set once by the constructor and only read by the switch in invoke(); no value changes the
     * outcome.
     */
    public final int mode;
    public final AdminSysCheckActivity activity;

    /**
     * The activity comes first and the mode second, which is the reverse of the field order.
     */
    public AdminSysCheckTask(AdminSysCheckActivity adminSysCheckActivity, int i) {
        this.mode = i;
        this.activity = adminSysCheckActivity;
    }

    /**
     * Every mode, including unknown ones, ends in fetchReport, so mode does not change the
     * behaviour.
     */
    @Override
    public final Object invoke() {
        int i = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        AdminSysCheckActivity adminSysCheckActivity = this.activity;
        switch (i) {
            case 0:
                adminSysCheckActivity.fetchReport();
                return unitValue;
            case 1:
                adminSysCheckActivity.fetchReport();
                return unitValue;
            case 2:
                adminSysCheckActivity.fetchReport();
                return unitValue;
            case 3:
                adminSysCheckActivity.fetchReport();
                return unitValue;
            case 4:
                adminSysCheckActivity.fetchReport();
                return unitValue;
            default:
                adminSysCheckActivity.fetchReport();
                return unitValue;
        }
    }

    /** As the done callback of AdminSysCheckActivity.runAction: the reply is not read, the report is fetched again. */
    @Override
    public final Unit invoke(JSONObject reply) {
        // Reuses the no-argument path so there is a single fetch; its UnitValue result is dropped
        // in favour of Kotlin's Unit.
        invoke();
        return Unit.INSTANCE;
    }
}
