/*
 * Runs one of two actions for a calendar event in an OrgActivity, chosen by kind. Kind 0 builds a
 * scrollable dialog showing the event's date range, description, room name, location, own response
 * and attendees. It adds buttons to accept, decline or open the event, all built through
 * DialogHelper2 with one shared MenuAnchor that later receives the shown dialog. Any other kind
 * starts OrgMeetingActivity with the event's meeting id and the calendar web URL. Kind 0 uses a
 * new task of this class with kind 1 as its open action when the event has a meeting id.
 */
package app.ui;
import app.core.DialogFactory;

import app.core.Action;
import app.core.AdminClickAction;
import app.core.EventItem;
import app.core.Factory;
import app.core.OrgActivityAction2;
import app.core.PokeResponseListener;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;

import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.OrgMeetingActivity;
import app.core.StringUtils;
import app.core.UnitValue;
import app.core.CollectionUtils;
import app.core.UiUtils;

public final class OrgEventTask implements ZeroArgFunction {
    public final int kind;
    public final OrgActivity activity;
    public final EventItem event;

    public OrgEventTask(OrgActivity activity, EventItem event, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.event = event;
    }

    @Override
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        EventItem event = this.event;
        switch (this.kind) {
            case 0:
                {
                    // Show the event details dialog with its response and open buttons
                    ArrayList attendees = event.attendees;
                    String location = event.location;
                    OrgActivity activity = this.activity;
                    // Sends the chosen answer as action=rsvp for this event.
                    PokeResponseListener respond = new PokeResponseListener(activity, event, 3);
                    int meetingId = event.meetingId;
                    Action openAction;
                    // With a positive meeting id, the open action starts the meeting screen
                    // through kind 1. Otherwise it opens the calendar web URL if webUrlFor returns
                    // one; with neither, openAction is null and no open button is added.
                    if (meetingId > 0) {
                        openAction = new OrgEventTask(activity, event, 1);
                    } else {
                        String url = activity.webUrlFor("calendar");
                        if (url != null) {
                            openAction = new OrgActivityAction2(11, url, activity);
                        } else {
                            openAction = null;
                        }
                    }
                    String openLabel;
                    // Only meeting events get their own label here. A null label makes the button
                    // code below use the fallback label and pass false as the button flag.
                    if (meetingId > 0) {
                        openLabel = activity.getString(2131960330);
                    } else {
                        openLabel = null;
                    }
                    String organizer = event.roomName;
                    String rsvpStatus = event.myStatus;
                    LinearLayout layout = DialogHelper2.createVerticalLayout(activity);
                    // The date range line always comes first. Each following line appears only
                    // when its source text is not blank.
                    DialogHelper2.addTextLine(layout, activity, DialogHelper2.formatDateRange(event), false);
                    String description = event.description;
                    if (!StringUtils.isBlankOrEmpty(description)) {
                        DialogHelper2.addTextLine(layout, activity, description, true);
                    }
                    if (!StringUtils.isBlankOrEmpty(organizer)) {
                        // The room name is placed into a formatted string resource rather than
                        // shown as bare text.
                        String organizerText = activity.getString(2131960229, organizer);
                        DialogHelper2.addTextLine(layout, activity, organizerText, true);
                    }
                    if (!StringUtils.isBlankOrEmpty(location)) {
                        DialogHelper2.addTextLine(layout, activity, location, false);
                    }
                    // equals is called on rsvpStatus, so it must be non-null. Statuses other than
                    // "accepted" and "declined" add no status line.
                    if (rsvpStatus.equals("accepted")) {
                        DialogHelper2.addTextLine(layout, activity, "" + activity.getString(2131960218), true);
                    } else if (rsvpStatus.equals("declined")) {
                        DialogHelper2.addTextLine(layout, activity, "" + activity.getString(2131960222), true);
                    }
                    // The heading and list are added only when there is at least one attendee;
                    // joinToString puts one attendee per line.
                    if (!attendees.isEmpty()) {
                        String headingText = activity.getString(2131960220);
                        TextView heading = new TextView(activity);
                        TextViewCompat.setTextAppearance(heading, 2132017824);
                        heading.setText(headingText);
                        heading.setTextColor(ContextCompat.getColor(activity, 2131099699));
                        heading.setPadding(UiUtils.dpToPx(16, activity), UiUtils.dpToPx(20, activity),
                                UiUtils.dpToPx(16, activity), UiUtils.dpToPx(8, activity));
                        layout.addView(heading, DialogFactory.marginParams(12, activity));
                        DialogHelper2.addTextLine(layout, activity,
                                CollectionUtils.joinToString(attendees, "\n", null, null, 0, new Factory(14), 30),
                                true);
                    }
                    // dialogHolder is handed to every button while still empty. It only receives
                    // the dialog after show() at the end, once all buttons exist.
                    MenuAnchor dialogHolder = new MenuAnchor();
                    // Response buttons need a positive id and a non-external event. Each button is
                    // left out when that answer is already given, so an accepted event shows only
                    // the decline button.
                    if (event.id > 0 && !event.external) {
                        if (!rsvpStatus.equals("accepted")) {
                            String acceptLabel = activity.getString(2131960217);
                            DialogHelper2.addButton(activity, layout, dialogHolder, acceptLabel, true,
                                    (Action) () -> respond.invoke("accepted"));
                        }
                        if (!rsvpStatus.equals("declined")) {
                            String declineLabel = activity.getString(2131960221);
                            DialogHelper2.addButton(activity, layout, dialogHolder, declineLabel, false,
                                    (Action) () -> respond.invoke("declined"));
                        }
                    }
                    // The open button also needs hasMeeting. A meeting event gets its own label
                    // with flag true, while a calendar-URL event gets the fallback label with flag
                    // false.
                    if (event.hasMeeting && openAction != null) {
                        String label;
                        if (openLabel == null) {
                            label = activity.getString(2131960226);
                        } else {
                            label = openLabel;
                        }
                        DialogHelper2.addButton(activity, layout, dialogHolder, label, openLabel != null,
                                new AdminClickAction(14, openAction));
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(event.title);
                    ScrollView scroll = new ScrollView(activity);
                    scroll.addView(layout);
                    // show() returns the dialog, which is stored in dialogHolder.value. The
                    // negative button has no listener, so it only closes the dialog.
                    dialogHolder.value = builder.setView(scroll).setNegativeButton(2131960427, null).show();
                    return unit;
                }
            default:
                {
                    int meetingId = event.meetingId;
                    OrgActivity activity = this.activity;
                    // A null web URL is sent as empty text, so the "web_url" extra is always
                    // present.
                    String url = activity.webUrlFor("calendar");
                    Intent intent = new Intent(activity, OrgMeetingActivity.class).putExtra("meeting_id", meetingId)
                            .putExtra("web_url", url == null ? "" : url);
                    activity.startActivity(intent);
                    return unit;
                }
        }
    }
}
