/*
 * Runs one of several OrgActivity actions for a page id, picked by type: refresh the links tab,
 * open a new-event form, load the rooms list, ask for a new channel name, or select the page. The
 * event form keeps its start and end times in two shared ElapsedTime holders. The pickers write
 * those holders, bindPickers shows them and EventFormHandler reads them on submit. Every branch
 * returns UnitValue.INSTANCE.
 */
package app.core;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.OrgActivity;
import android.view.View;

public final class OrgActionRunnable implements Action {
    public final int type;

    public final OrgActivity activity;

    public final int id;

    public OrgActionRunnable(OrgActivity orgActivity, int i, int i2) {
        this.type = i2;
        this.activity = orgActivity;
        this.id = i;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        OrgActivity orgActivity = this.activity;
        UnitValue uvUnit = UnitValue.INSTANCE;
        int pageId = this.id;
        switch (i) {
            case 0:
                // The links tab is redrawn only while the activity still shows this page and that
                // tab, so nothing is redrawn once the user has moved elsewhere.
                if (orgActivity.pageId == pageId && Intrinsics.areEqual(orgActivity.currentTab, "f2_links")) {
                    orgActivity.showTab("f2_links");
                }
                return uvUnit;
            case 1: {
                int i2 = OrgActivity.emptyFlag;
                CreateMeetingAction createMeetingAction = new CreateMeetingAction(orgActivity, pageId);
                LinearLayout linearLayout = app.ui.DialogHelper2.createVerticalLayout(orgActivity);
                String string2 = orgActivity.getString(2131960297);
                string2.getClass();
                // Title, detail and body are capped at 160, 200 and 4000 characters; only the body
                // takes several lines.
                EditText titleInput = createEditText(160, orgActivity, string2, false);
                String string3 = orgActivity.getString(2131960314);
                string3.getClass();
                EditText detailInput = createEditText(200, orgActivity, string3, false);
                String string4 = orgActivity.getString(2131960312);
                string4.getClass();
                EditText bodyInput = createEditText(4000, orgActivity, string4, true);
                String string5 = orgActivity.getString(2131960308);
                string5.getClass();
                CheckBox allDayCheckbox = app.ui.DialogHelper2.createCheckBox(orgActivity, string5);
                // The times live in mutable holders rather than locals, so the listeners below and
                // the form handler can all read and change them.
                ElapsedTime startTime = new ElapsedTime();
                // Start at the next full hour, end one hour later.
                long startMillis = startTime.millis = (System.currentTimeMillis() / 3600000L + 1L) * 3600000L;
                ElapsedTime endTime = new ElapsedTime();
                endTime.millis = startMillis + 3600000L;
                MaterialButton startButton = new MaterialButton(orgActivity, null, 2130969181);
                startButton.setText("");
                startButton.setMinHeight(DialogFactory.dp(48, orgActivity));
                MaterialButton endButton = new MaterialButton(orgActivity, null, 2130969181);
                endButton.setText("");
                endButton.setMinHeight(DialogFactory.dp(48, orgActivity));
                // timeRange starts hidden and serves as the error line: bindPickers hides it after
                // every change, and it is also passed to EventFormHandler.
                TextView timeRange = new TextView(orgActivity);
                TextViewCompat.setTextAppearance(timeRange, 2132017820);
                timeRange.setText("");
                timeRange.setTextColor(ContextCompat.getColor(orgActivity, 2131099696));
                timeRange.setVisibility(View.GONE);
                // Each button picks its time (a date, then the time of day unless all-day); the
                // labels follow every change and the all-day switch.
                startButton.setOnClickListener(v -> pickTime(orgActivity, true, startTime, endTime, allDayCheckbox, startButton, endButton, timeRange));
                endButton.setOnClickListener(v -> pickTime(orgActivity, false, startTime, endTime, allDayCheckbox, startButton, endButton, timeRange));
                allDayCheckbox.setOnCheckedChangeListener((box, checked) -> bindPickers(startTime, allDayCheckbox, startButton, endTime, endButton, timeRange));
                // This first call fills both button labels, which start as empty text.
                bindPickers(startTime, allDayCheckbox, startButton, endTime, endButton, timeRange);
                // The dialog shows, in order: title, start, end, all-day box, error line, details,
                // body.
                linearLayout.addView(titleInput, DialogFactory.createParams(8, orgActivity));
                linearLayout.addView(startButton, DialogFactory.createParams(8, orgActivity));
                linearLayout.addView(endButton, DialogFactory.createParams(4, orgActivity));
                linearLayout.addView(allDayCheckbox, DialogFactory.createParams(0, orgActivity));
                linearLayout.addView(timeRange, DialogFactory.createParams(0, orgActivity));
                linearLayout.addView(detailInput, DialogFactory.createParams(8, orgActivity));
                linearLayout.addView(bodyInput, DialogFactory.createParams(8, orgActivity));
                String string6 = orgActivity.getString(2131960316);
                string6.getClass();
                String string7 = orgActivity.getString(2131960302);
                string7.getClass();
                EventFormHandler submit = new EventFormHandler(titleInput, allDayCheckbox, startTime, endTime, orgActivity, timeRange, createMeetingAction, detailInput, bodyInput);
                // The dialog stays open while the form is rejected (the handler answers false and
                // shows why); an accepted form closes it.
                DialogFactory.showViewDialog(orgActivity, string6, linearLayout, null, string7, orgActivity.getString(android.R.string.cancel), null, false, null,
                        (ValueTransform) dialog -> {
                            // The dialog argument is cast to the androidx AlertDialog. Any answer
                            // other than Boolean.TRUE, including null, keeps the dialog open.
                            if (Boolean.TRUE.equals(submit.invoke())) {
                                ((androidx.appcompat.app.AlertDialog) dialog).dismiss();
                            }
                            return UnitValue.INSTANCE;
                        }, 0);
                return uvUnit;
            }
            case 2: {
                int i3 = OrgActivity.emptyFlag;
                orgActivity.loadRoomsList(pageId);
                return uvUnit;
            }
            case 3: {
                int i4 = OrgActivity.emptyFlag;
                String string1 = orgActivity.getString(2131960300);
                string1.getClass();
                String param2 = orgActivity.getString(2131960299);
                param2.getClass();
                // The name of the new channel (OrgActivityAction 2 creates it).
                FileTransferUtils.showInputDialog(orgActivity, string1, null, param2, null, orgActivity.getString(2131960301), null, null,
                        false, false, true, 120, false, null, new OrgActivityAction(orgActivity, pageId, 2), 0);
                return uvUnit;
            }
            default: {
                int i5 = OrgActivity.emptyFlag;
                orgActivity.selectPage(pageId, false);
                return uvUnit;
            }
        }
    }

    /** A text field of the form: hint, at most maxLength characters, several lines for the body. */
    static EditText createEditText(int maxLength, OrgActivity activity, String hint, boolean multiline) {
        EditText input = new EditText(activity);
        input.setHint(hint);
        // setFilters replaces any earlier filters; the LengthFilter cuts both typed and pasted
        // text at maxLength.
        input.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(maxLength)});
        if (multiline) {
            // Multi-line fields start at three lines and capitalise sentences; single-line fields
            // stay on one line.
            input.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE | android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            input.setMinLines(3);
        } else {
            input.setSingleLine(true);
        }
        return input;
    }

    /** The two time buttons show start and end (dates only for an all-day event); old errors go. */
    static void bindPickers(ElapsedTime start, CheckBox allDay, MaterialButton startButton, ElapsedTime end, MaterialButton endButton, TextView errorView) {
        // An all-day event shows dates only. Hiding errorView here means any change of time or of
        // the all-day box clears an old error.
        boolean dateOnly = allDay.isChecked();
        startButton.setText(app.ui.DialogHelper2.formatDate(start.millis, dateOnly));
        endButton.setText(app.ui.DialogHelper2.formatDate(end.millis, dateOnly));
        errorView.setVisibility(View.GONE);
    }

    /**
     * Picks the start (isStart) or end: a date, then the time of day unless the event is all-day.
     * A start moved to or past the end pushes the end to one hour after it.
     */
    static void pickTime(OrgActivity activity, boolean isStart, ElapsedTime start, ElapsedTime end, CheckBox allDay,
                         MaterialButton startButton, MaterialButton endButton, TextView errorView) {
        ElapsedTime target = isStart ? start : end;
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // Both pickers open at the target's current value.
        calendar.setTimeInMillis(target.millis);
        // apply writes the picked time back and relabels both buttons. Example: with start 14:00
        // and end 15:00, picking 16:00 as start moves the end to 17:00. A picked end is stored as
        // chosen.
        Runnable apply = () -> {
            target.millis = calendar.getTimeInMillis();
            if (isStart && end.millis <= start.millis) {
                end.millis = start.millis + 3600000L;
            }
            bindPickers(start, allDay, startButton, end, endButton, errorView);
        };
        new android.app.DatePickerDialog(activity, (view, year, month, day) -> {
            // DatePicker months are zero-based like Calendar's, so they pass straight through. set
            // keeps the existing hour and minute, and these remain when the event is all-day.
            calendar.set(year, month, day);
            if (allDay.isChecked()) {
                apply.run();
                return;
            }
            new android.app.TimePickerDialog(activity, (timeView, hour, minute) -> {
                calendar.set(java.util.Calendar.HOUR_OF_DAY, hour);
                calendar.set(java.util.Calendar.MINUTE, minute);
                // Seconds and milliseconds are zeroed so the time lands exactly on the picked
                // minute.
                calendar.set(java.util.Calendar.SECOND, 0);
                calendar.set(java.util.Calendar.MILLISECOND, 0);
                apply.run();
            }, calendar.get(java.util.Calendar.HOUR_OF_DAY), calendar.get(java.util.Calendar.MINUTE),
                    android.text.format.DateFormat.is24HourFormat(activity)).show();
        }, calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH), calendar.get(java.util.Calendar.DAY_OF_MONTH)).show();
    }
}
