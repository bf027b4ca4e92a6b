/*
 * The controller, request id, parsed JSON body and HTTP status are fixed at construction, and
 * invoke draws everything on the UI. It first drops stale answers. It then shows an error row, the
 * empty state or one row per entry, and refreshes the total last. Its only shared state is the
 * controller's requestSeq and its two containers, so several queued tasks can run in any order;
 * only the one matching the current requestSeq draws.
 */
package app.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.Action;
import app.core.StaffTimesheetController;
import app.core.TimeEntry;
import app.core.UnitValue;

import me.velrator.friendstime.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Renders the answer of StaffTimesheetController.loadMyEntries (kind 9) on the main thread: the
 * entry rows go into entriesContainer, the summed minutes into summaryContainer. An answer whose
 * requestId is no longer the controller's requestSeq is stale and is dropped.
 */
public final class JsonResultTask implements Action {
    public final int kind;
    public final int requestId;
    public final StaffTimesheetController controller;
    public final JSONObject result;
    public final int status;

    public JsonResultTask(int requestId, StaffTimesheetController controller, JSONObject result, int status, int kind) {
        this.kind = kind;
        this.requestId = requestId;
        this.controller = controller;
        this.result = result;
        this.status = status;
    }

    @Override
    public final Object invoke() {
        StaffTimesheetController controller = this.controller;
        // A later load has already advanced requestSeq, so this older answer must not replace the
        // rows that the newer one draws.
        if (this.requestId != controller.requestSeq) {
            return UnitValue.INSTANCE;
        }
        LinearLayout list = controller.entriesContainer;
        // With no entries container there is nothing to draw into, and the summary is also left as
        // it was.
        if (list == null) {
            return UnitValue.INSTANCE;
        }
        JSONObject result = this.result;
        // No body, or a body without "success": true, shows the message for the HTTP status.
        if (result == null || !result.optBoolean("success")) {
            list.removeAllViews();
            TextView error = new TextView(controller.activity);
            error.setText(controller.errorMessage(this.status));
            list.addView(error, StaffTimesheetController.matchWidthParams(controller, 0, 1));
            return UnitValue.INSTANCE;
        }
        JSONArray entries = result.optJSONArray("entries");
        int total = 0;
        // A missing or empty "entries" array shows the empty state and leaves total at 0, so the
        // summary below still shows zero minutes.
        if (entries == null || entries.length() == 0) {
            controller.showEmpty(list);
        } else {
            list.removeAllViews();
            for (int i = 0; i < entries.length(); i++) {
                TimeEntry entry = StaffTimesheetController.parseEntry(entries.optJSONObject(i));
                // An entry that parseEntry rejects is skipped without stopping the loop or adding
                // to the total.
                if (entry == null) {
                    continue;
                }
                // Negative minutes count as zero in the sum; entries of 30, -5 and 45 minutes give
                // a total of 75, while each row still shows its own value.
                total += Math.max(entry.minutes, 0);
                // A running entry has no clock-out yet, so the running label stands in for the end
                // time.
                String end = entry.running ? controller.text(R.string.staff_timesheet_running) : timeOf(entry.clockOut);
                TextView row = new TextView(controller.activity);
                row.setText(StaffTimesheetController.formatDate(entry.clockIn) + "  " + timeOf(entry.clockIn) + " – " + end
                        + "  " + StaffTimesheetController.formatMinutes(entry.minutes));
                list.addView(row, StaffTimesheetController.matchWidthParams(controller, 4, 0));
            }
        }
        LinearLayout summary = controller.summaryContainer;
        // The summary is optional; when it is absent, only the entry list is updated.
        if (summary != null) {
            summary.removeAllViews();
            TextView totalView = new TextView(controller.activity);
            totalView.setText(controller.activity.getString(R.string.staff_timesheet_total, StaffTimesheetController.formatMinutes(total)));
            summary.addView(totalView);
        }
        return UnitValue.INSTANCE;
    }

    /** "HH:MM" of a "yyyy-mm-dd HH:MM:SS" time; "" when the text holds no time. */
    private static String timeOf(String dateTime) {
        // substring(11, 16) reads characters 11 through 15, so at least 16 characters are needed;
        // "yyyy-mm-dd 09:30:00" gives "09:30".
        if (dateTime == null || dateTime.length() < 16) {
            return "";
        }
        return dateTime.substring(11, 16);
    }
}
