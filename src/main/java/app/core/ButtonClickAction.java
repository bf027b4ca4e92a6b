/*
 * Finishes a button-triggered request by handling its reply in one of two branches picked by mode:
 * mode 0 handles a pin reply for a PinsController, and any other mode handles a time-off
 * submission reply for a StaffTimesheetController. Both branches first clear the controller's busy
 * flag and re-enable the button. They then show a success, warning or error banner. On success
 * they detach the open view from its parent and null the controller's references to it.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.StaffTeamActivity;

import org.json.JSONObject;

public final class ButtonClickAction implements Action {
    /**
     * Selects the branch: 0 for the pin reply, any other value for the timesheet reply.
     */
    public final int mode;
    /**
     * Cast to PinsController or StaffTimesheetController according to mode, so a mismatched pair
     * throws ClassCastException.
     */
    public final Object controller;
    public final MaterialButton button;
    /**
     * A PinItem in mode 0, where null means failure, or a JSONObject in the other mode.
     */
    public final Object result;
    /**
     * Status code of the reply: it goes to errorMessage, and in the timesheet branch 409 and 400
     * select warnings instead.
     */
    public final int code;

    /**
     * Arguments come as (controller, button, result, code, mode), not in field order.
     */
    public ButtonClickAction(Object obj, MaterialButton materialButton, Object obj2, int i, int i2) {
        this.mode = i2;
        this.controller = obj;
        this.button = materialButton;
        this.result = obj2;
        this.code = i;
    }

    @Override // app.core.Action
    public final Object invoke() {
        int i = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        int i2 = this.code;
        Object obj = this.result;
        View button = this.button;
        Object obj3 = this.controller;
        switch (i) {
            case 0:
                PinsController pinsController = (PinsController) obj3;
                PinItem response = (PinItem) obj;
                // Busy is cleared and the button re-enabled before any outcome check, so the user
                // can retry after a failure too.
                pinsController.busy = false;
                button.setEnabled(true);
                GroupExtrasActivity groupExtrasActivity = pinsController.activity;
                if (response == null) {
                    MessageBanner.showError(groupExtrasActivity, pinsController.errorMessage(i2));
                } else {
                    MessageBanner.showSuccess(groupExtrasActivity, pinsController.getString(2131962154));
                    // The view is removed only when its parent is a ViewGroup; the references are
                    // nulled in either case.
                    View view = pinsController.pinView;
                    if (view != null) {
                        ViewParent parent = view.getParent();
                        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                        if (viewGroup != null) {
                            viewGroup.removeView(view);
                        }
                    }
                    pinsController.pinView = null;
                    pinsController.pinIcon = null;
                    pinsController.pinTitle = null;
                    pinsController.pinSubtitle = null;
                    // reset runs only after all four pin references are null.
                    pinsController.reset();
                }
                return unit;
            default:
                StaffTimesheetController timesheetController = (StaffTimesheetController) obj3;
                JSONObject jSONObject = (JSONObject) obj;
                timesheetController.busy = false;
                StaffTeamActivity staffTeamActivity = timesheetController.activity;
                button.setEnabled(true);
                // optBoolean yields false for a missing key, so a reply without "success" falls
                // through to the status-code checks.
                if (jSONObject != null && jSONObject.optBoolean("success")) {
                    MessageBanner.showSuccess(staffTeamActivity, timesheetController.text(2131962209));
                    View view2 = timesheetController.absenceForm;
                    if (view2 != null) {
                        ViewParent parent2 = view2.getParent();
                        ViewGroup viewGroup2 = parent2 instanceof ViewGroup ? (ViewGroup) parent2 : null;
                        if (viewGroup2 != null) {
                            viewGroup2.removeView(view2);
                        }
                    }
                    // The time-off form closes and its dates and reason field are cleared.
                    timesheetController.absenceForm = null;
                    timesheetController.absenceFrom = null;
                    timesheetController.absenceTo = null;
                    timesheetController.noteInput = null;
                    // The absence type returns to "urlaub" before loadMyEntries is called.
                    timesheetController.absenceType = "urlaub";
                    timesheetController.loadMyEntries();
                } else if (i2 == 409) {
                    MessageBanner.showWarning(staffTeamActivity, timesheetController.text(2131962201));
                } else if (i2 == 400) {
                    MessageBanner.showWarning(staffTeamActivity, timesheetController.text(2131962203));
                } else {
                    MessageBanner.showError(staffTeamActivity, timesheetController.errorMessage(i2));
                }
                return unit;
        }
    }
}
