/*
 * Action tied to one event and its OrgActivity. Mode 0 builds and shows the event's detail sheet;
 * any other mode opens the meeting screen. The sheet's buttons either send an RSVP answer through
 * a PokeResponseListener or run an open action. That action is this class in mode 1, or an
 * OrgActivityAction2 for the calendar web URL when there is no meeting id. The buttons receive a
 * MenuAnchor whose value is set to the sheet only after showSheet returns.
 */
package app.core;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;

import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.OrgMeetingActivity;

public final class OrgEventAction implements Action {
    public final int mode;

    public final EventItem event;
    public final OrgActivity activity;

    @Override
    public final Object invoke() {
        int mode = this.mode;
        UnitValue unitvalue = UnitValue.INSTANCE;
        EventItem event = this.event;
        switch (mode) {
            case 0:
                // Builds and shows the detail sheet of the event.
                OrgActivity orgActivity = this.activity;
                ArrayList<String> attendees = event.attendees;
                String description = event.description;
                int emptyFlag = OrgActivity.EMPTY_FLAG;
                // Sends the chosen answer as action=rsvp for this event (as the twin OrgEventTask does).
                PokeResponseListener statusCallback = new PokeResponseListener(orgActivity, event, 3);
                Action openMeeting = new OrgEventAction(orgActivity, event, 1);
                // With a positive meetingId the open action is the meeting screen. Otherwise the
                // calendar URL is used, and without one there is no open action at all.
                int meetingId = event.meetingId;
                if (meetingId <= 0) {
                    String calendarUrl = orgActivity.webUrlFor("calendar");
                    openMeeting = calendarUrl != null ? new OrgActivityAction2(11, calendarUrl, orgActivity) : null;
                }
                // string is non-null only for a real meeting. Later it labels the open button and
                // sets that button's boolean argument.
                String string = meetingId > 0 ? orgActivity.getString(2131960419) : null;
                String myStatus = event.myStatus;
                LinearLayout sheetLayout = app.ui.DialogHelper2.createVerticalLayout(orgActivity);
                // Lines go in a fixed order: date range, location, room, description, own answer,
                // attendees. Blank location, room or description are skipped.
                app.ui.DialogHelper2.addTextLine(sheetLayout, orgActivity, app.ui.DialogHelper2.formatDateRange(event), false);

                String rawLocation = event.location;
                if (!StringUtils.isBlank(rawLocation)) {
                    app.ui.DialogHelper2.addTextLine(sheetLayout, orgActivity, rawLocation, true);
                }
                String rawRoomName = event.roomName;
                if (!StringUtils.isBlank(rawRoomName)) {
                    app.ui.DialogHelper2.addTextLine(sheetLayout, orgActivity, orgActivity.getString(2131960318, rawRoomName), true);
                }
                if (!StringUtils.isBlank(description)) {
                    app.ui.DialogHelper2.addTextLine(sheetLayout, orgActivity, description, false);
                }
                // myStatus must not be null, as equals is called on it. Values other than accepted
                // or declined add no status line.
                if (myStatus.equals("accepted")) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("✓ ");
                    sb2.append(orgActivity.getString(2131960307));
                    app.ui.DialogHelper2.addTextLine(sheetLayout, orgActivity, sb2.toString(), true);
                } else if (myStatus.equals("declined")) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("✕ ");
                    sb3.append(orgActivity.getString(2131960311));
                    app.ui.DialogHelper2.addTextLine(sheetLayout, orgActivity, sb3.toString(), true);
                }
                // Attendees appear under a header, one per line, joined with newlines by
                // CollectionUtils.joinToString.
                if (!attendees.isEmpty()) {
                    String attendeesLabel = orgActivity.getString(2131960309);
                    TextView attendeesHeader = new TextView(orgActivity);
                    TextViewCompat.setTextAppearance(attendeesHeader, 2132017824);
                    attendeesHeader.setText(attendeesLabel);
                    attendeesHeader.setTextColor(ContextCompat.getColor(orgActivity, 2131099699));
                    attendeesHeader.setPadding(app.ui.DialogHelper2.dpToPx(16, orgActivity), app.ui.DialogHelper2.dpToPx(20, orgActivity), app.ui.DialogHelper2.dpToPx(16, orgActivity), app.ui.DialogHelper2.dpToPx(8, orgActivity));
                    sheetLayout.addView(attendeesHeader, DialogFactory.marginParams(12, orgActivity));
                    app.ui.DialogHelper2.addTextLine(sheetLayout, orgActivity, CollectionUtils.joinToString(attendees, "\n", null, null, 0, new Factory(14), 30), true);
                }
                app.ui.MenuAnchor sheetHolder = new app.ui.MenuAnchor();
                // RSVP buttons appear only for events with a positive id that are not external.
                // Only the answer not already given is offered, so an unanswered event gets both.
                if (event.id > 0 && !event.external) {
                    if (!myStatus.equals("accepted")) {
                        app.ui.DialogHelper2.addButton(orgActivity, sheetLayout, sheetHolder, orgActivity.getString(2131960306), true, (Action) () -> statusCallback.invoke("accepted"));
                    }
                    if (!myStatus.equals("declined")) {
                        app.ui.DialogHelper2.addButton(orgActivity, sheetLayout, sheetHolder, orgActivity.getString(2131960310), false, (Action) () -> statusCallback.invoke("declined"));
                    }
                }
                // The open button needs hasMeeting and an open action. Without the meeting label
                // it falls back to another string, and its boolean argument is true only when the
                // meeting screen is the target.
                if (event.hasMeeting && openMeeting != null) {
                    String string2 = string;
                    if (string == null) {
                        string2 = orgActivity.getString(2131960315);
                    }
                    String actionLabel = string2;
                    app.ui.DialogHelper2.addButton(orgActivity, sheetLayout, sheetHolder, actionLabel, string != null, new AdminClickAction(14, openMeeting));
                }
                String title = event.title;
                ScrollView scrollContainer = new ScrollView(orgActivity);
                scrollContainer.addView(sheetLayout);
                String title2 = orgActivity.getString(2131960516);
                // Until this assignment sheetHolder is empty, so buttons added above find the
                // sheet in it only once it is shown.
                sheetHolder.value = DialogFactory.showSheet(orgActivity, title, scrollContainer, null, title2, null, null, false, null, new Factory(15), 968);
                return unitvalue;
            default:
                // Opens the meeting screen of the event.
                OrgActivity hostActivity = this.activity;
                int emptyFlag2 = OrgActivity.EMPTY_FLAG;
                int meetingId2 = event.meetingId;
                // web_url carries the calendar URL, or an empty string when there is none.
                // meeting_id carries the event's meetingId unchanged.
                String findTabDescription2 = hostActivity.webUrlFor("calendar");
                Intent intent = new Intent(hostActivity, OrgMeetingActivity.class).putExtra("meeting_id", meetingId2).putExtra("web_url", findTabDescription2 != null ? findTabDescription2 : "");
                intent.getClass();
                hostActivity.startActivity(intent);
                return unitvalue;
        }
    }

    public OrgEventAction(OrgActivity orgActivity, EventItem eventItem, int mode) {
        this.mode = mode;
        this.activity = orgActivity;
        this.event = eventItem;
    }
}
