/*
 * Validates one of three event forms when invoked, then either shows the first problem on screen
 * or hands the input on. Each constructor sets mode and stores its arguments in the same ten
 * shared fields, but in a different arrangement, so a field's name says little about what it holds
 * in a given mode. invoke casts each field back to the type its mode stored. Mode 0 checks a mail
 * form and runs it through FtMailActivity with progress, mode 1 checks a meeting form for a
 * CreateMeetingAction, and mode 2 checks a room booking and posts it through the API client.
 */
package app.core;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.TimeZone;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.OrgActivity;

public final class EventFormHandler implements Action {
    /**
     * Set to 0, 1 or 2 by the constructor used; it selects the branch in invoke and how every
     * other field must be cast.
     */
    public final int mode;
    public final EditText titleInput;
    public final Object startValue;
    public final Object endValue;
    public final Serializable timeRange;
    public final Object activity;
    public final KeyEvent.Callback checkBox;
    public final Object callback;
    public final EditText descriptionInput;
    public final Object layout;

    // Event form: title, all-day checkbox, start/end times, error label and submit callback
    public EventFormHandler(EditText titleInput, CheckBox startValue, ElapsedTime endValue, ElapsedTime timeRange, Activity activity, TextView checkBox, CreateMeetingAction callback, EditText descriptionInput, EditText layout) {
        // Mode 1 arrangement: startValue is the all-day box, endValue and timeRange are the start
        // and end times, checkBox is the error label, callback is the CreateMeetingAction and
        // layout is the location field.
        this.mode = 1;
        this.titleInput = titleInput;
        this.startValue = startValue;
        this.endValue = endValue;
        this.timeRange = timeRange;
        this.activity = activity;
        this.checkBox = checkBox;
        this.callback = callback;
        this.descriptionInput = descriptionInput;
        this.layout = layout;
    }

    // Room event form: room list and radio group, start/end times, error label and target page
    public EventFormHandler(EditText titleInput, ArrayList<Room> startValue, RadioGroup endValue, ElapsedTime timeRange, ElapsedTime activity, Activity checkBox, TextView callback, CreateMeetingAction layout, EditText descriptionInput) {
        // Mode 2 arrangement: startValue holds the rooms, endValue the radio group, timeRange and
        // activity the start and end times, checkBox the Activity, callback the error label and
        // layout the CreateMeetingAction.
        this.mode = 2;
        this.titleInput = titleInput;
        this.startValue = startValue;
        this.endValue = endValue;
        this.timeRange = timeRange;
        this.activity = activity;
        this.checkBox = checkBox;
        this.callback = callback;
        this.layout = layout;
        this.descriptionInput = descriptionInput;
    }

    // Mail event form
    public EventFormHandler(EditText titleInput, EditText descriptionInput, LinearLayout layout, MaterialCheckBox checkBox, ResultHolder2 startValue, ResultHolder2 endValue, ResultHolder2 timeRange, ResultHolder2 activity, FtMailActivity callback) {
        // Mode 0 arrangement: the four ResultHolder2 values go to startValue, endValue, timeRange
        // and activity in that order, checkBox is the MaterialCheckBox and callback is the
        // FtMailActivity.
        this.mode = 0;
        this.titleInput = titleInput;
        this.descriptionInput = descriptionInput;
        this.startValue = startValue;
        this.endValue = endValue;
        this.checkBox = checkBox;
        this.callback = callback;
        this.timeRange = timeRange;
        this.activity = activity;
        this.layout = layout;
    }

    /**
     * Returns UnitValue.INSTANCE in mode 0. In modes 1 and 2 it returns a Boolean: true once the
     * input has been handed on, false when a check failed.
     */
    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                ResultHolder2 date = (ResultHolder2) startValue;
                ResultHolder2 duration = (ResultHolder2) endValue;
                MaterialCheckBox materialCheckBox = (MaterialCheckBox) checkBox;
                FtMailActivity mailActivity = (FtMailActivity) callback;
                ResultHolder2 format = (ResultHolder2) timeRange;
                ResultHolder2 truncatedText = (ResultHolder2) activity;
                LinearLayout container = (LinearLayout) layout;
                
                String titleText = DrawableFactory.textOf(titleInput);
                String descriptionText = DrawableFactory.textOf(descriptionInput);
                
                // Rejects the form when title and description are both empty, or when date and
                // duration are both blank and the box is unchecked. For example, a title with no
                // date, no duration and an unchecked box is rejected, while the same input with
                // the box checked goes on.
                if ((titleText.length() == 0 && descriptionText.length() == 0)
                        || (StringUtils.isBlank((CharSequence) date.value) && StringUtils.isBlank((CharSequence) duration.value) && !materialCheckBox.isChecked())) {
                    String errorMsg = mailActivity.getString(2131954231);
                    mailActivity.showToastText(errorMsg);
                    return UnitValue.INSTANCE;
                }
                
                // The texts and chosen values go to DispatchTask8 in its mode 2, while
                // ActionLambda5 gets the form's views and holders together with the activity.
                mailActivity.runWithProgress(
                        new DispatchTask8(mailActivity, titleText, descriptionText, date, duration, materialCheckBox, 2),
                        new ActionLambda5(titleInput, descriptionInput, container, materialCheckBox, date, duration, format, truncatedText, mailActivity)
                );
                return UnitValue.INSTANCE;
            }
            
            case 1: {
                CheckBox chk = (CheckBox) startValue;
                ElapsedTime startAdj = (ElapsedTime) endValue;
                ElapsedTime endAdj = (ElapsedTime) timeRange;
                Activity activity = (Activity) this.activity;
                TextView errBox = (TextView) checkBox;
                CreateMeetingAction cb = (CreateMeetingAction) callback;
                EditText loc = (EditText) layout;
                
                String title = DrawableFactory.textOf(titleInput);
                long start = startAdj.millis;
                // With the all-day box checked, the start passes through startOfDay with 0 and the
                // end with 1 before validation, so the callback receives the adjusted times along
                // with the checked flag.
                if (chk.isChecked()) {
                    start = app.ui.DialogHelper2.startOfDay(0, start);
                }
                long end = endAdj.millis;
                if (chk.isChecked()) {
                    end = app.ui.DialogHelper2.startOfDay(1, end);
                }
                
                // Branches on the ordinal of the validate result: 0 hands the form on, 1 marks the
                // title field, and 2 and 3 show different messages in the error label. Any other
                // ordinal throws NoWhenBranchMatchedException.
                switch (app.ui.FormatUtils.validate(title, start, end).ordinal()) {
                    case 0: {
                        cb.invoke(title, DrawableFactory.textOf(descriptionInput), DrawableFactory.textOf(loc), start, end, chk.isChecked());
                        return true;
                    }
                    case 1: {
                        titleInput.setError(activity.getString(2131960366));
                        return false;
                    }
                    case 2: {
                        errBox.setText(activity.getString(2131960317));
                        errBox.setVisibility(View.VISIBLE);
                        return false;
                    }
                    case 3: {
                        errBox.setText(activity.getString(2131960320));
                        errBox.setVisibility(View.VISIBLE);
                        return false;
                    }
                    default: {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                }
            }
            
            default: {
                ArrayList<Room> rooms = (ArrayList<Room>) startValue;
                RadioGroup radioGroup = (RadioGroup) endValue;
                ElapsedTime startAdj = (ElapsedTime) timeRange;
                ElapsedTime endAdj = (ElapsedTime) this.activity;
                Activity activity = (Activity) checkBox;
                TextView errBox = (TextView) callback;
                CreateMeetingAction cb = (CreateMeetingAction) layout;
                
                String title = DrawableFactory.textOf(titleInput);
                // Radio button ids are used as one-based room positions, so id 3 selects
                // rooms.get(2). With nothing checked the id is -1 and the index -2, so getOrNull
                // gives null and the form returns false without any message.
                Room selectedRoom = (Room) CollectionsKt.getOrNull(rooms, radioGroup.getCheckedRadioButtonId() - 1);
                
                if (selectedRoom == null) {
                    return false;
                }
                
                // Only the TITLE outcome of validate is acted on here; the time checks are done
                // locally below.
                if (app.ui.FormatUtils.validate(title, startAdj.millis, endAdj.millis) == app.ui.ScheduleError.TITLE) {
                    titleInput.setError(activity.getString(2131960366));
                    return false;
                }
                long end = endAdj.millis;
                long start = startAdj.millis;
                // Equal start and end also count as invalid, so a zero-length event is rejected.
                if (end <= start) {
                    errBox.setText(activity.getString(2131960317));
                    errBox.setVisibility(View.VISIBLE);
                    return false;
                }
                // Events may last at most 12 hours
                if (end - start > 43200000L) {
                    // Example: 09:00 to 21:30 is 45,000,000 ms, above the 43,200,000 limit, so it
                    // lands here; exactly 12 hours still passes because the test is strict.
                    errBox.setText(activity.getString(2131960438));
                    errBox.setVisibility(View.VISIBLE);
                    return false;
                }
                int roomId = selectedRoom.id;
                String description = DrawableFactory.textOf(descriptionInput);
                OrgActivity org = cb.activity;
                int pageId = cb.pageId;
                org.setBusy(true);
                OrgApiClient client = org.client;
                if (client == null) {
                    CoreUtils.throwUninitialized("client");
                    throw null;
                }
                // Passed to postMeetings as the handler for this request.
                OrgSectionRenderer handler = new OrgSectionRenderer(org, 19);
                // Location is always empty and all_day always 0 on this path. Both times are
                // formatted with the shared dateTimeFormat, and tz carries the device's default
                // time zone ID.
                Pair2[] params = new Pair2[] {
                        new Pair2("action", "event_create"),
                        new Pair2("page_id", String.valueOf(pageId)),
                        new Pair2("room_id", String.valueOf(roomId)),
                        new Pair2("title", title),
                        new Pair2("location", ""),
                        new Pair2("description", description),
                        new Pair2("start", DateFormats.dateTimeFormat.format(new java.util.Date(start))),
                        new Pair2("end", DateFormats.dateTimeFormat.format(new java.util.Date(end))),
                        new Pair2("all_day", "0"),
                        new Pair2("tz", TimeZone.getDefault().getID())
                };
                client.postMeetings(params, handler);
                // true only means the request was handed to the client, not that the event exists.
                return true;
            }
        }
    }

}
