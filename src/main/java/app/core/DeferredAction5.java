package app.core;

import android.view.View;

import org.json.JSONObject;

/**
 * The reply to clocking in (clockIn) or out on the staff timesheet, run on the UI thread through
 * TaskRunnable2: the controller is free again and the button usable; a successful reply shows
 * the server's message (if any) and reloads the own entries, a failed one shows the server's
 * error or the controller's message for the HTTP status.
 */
public final class DeferredAction5 implements Action {
    public final StaffTimesheetController controller;
    public final View button;
    public final JSONObject response;
    public final boolean clockIn;
    public final int statusCode;

    public DeferredAction5(StaffTimesheetController controller, View button, JSONObject response, boolean clockIn, int statusCode) {
        this.controller = controller;
        this.button = button;
        this.response = response;
        this.clockIn = clockIn;
        this.statusCode = statusCode;
    }

    @Override
    public final Object invoke() {
        StaffTimesheetController controller = this.controller;
        controller.busy = false;
        this.button.setEnabled(true);
        JSONObject response = this.response;
        if (response != null && response.optBoolean("success")) {
            String message = response.optString("message", "");
            if (!StringUtils.isBlank(message)) {
                MessageBanner.showSuccess(controller.activity, message);
            }
            controller.loadMyEntries();
        } else {
            String error = response != null ? response.optString("error", "") : "";
            if (StringUtils.isBlank(error)) {
                error = controller.errorMessage(this.statusCode);
            }
            MessageBanner.showError(controller.activity, error);
        }
        return UnitValue.INSTANCE;
    }
}
