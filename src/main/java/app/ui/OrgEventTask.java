package app.ui;
import app.core.DialogFactory;

import app.core.StringHolder;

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
import app.core.IterableUtils;
import app.core.UiUtils;

public final class OrgEventTask implements ZeroArgFunction {
    public final int kind;
    public final OrgActivity activity;
    public final CalendarEvent event;

    public OrgEventTask(OrgActivity activity, CalendarEvent event, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.event = event;
    }

    @Override
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        CalendarEvent event = this.event;
        switch (this.kind) {
            case 0:
                {
                    // Show the event details dialog with its response and open buttons
                    ArrayList attendees = event.attendees;
                    String location = event.location;
                    OrgActivity activity = this.activity;
                    EventCallback respond = new EventCallback(activity, event, 21);
                    int meetingId = event.meetingId;
                    ZeroArgFunction openAction;
                    if (meetingId > 0) {
                        openAction = new OrgEventTask(activity, event, 1);
                    } else {
                        String url = activity.webUrlFor("calendar");
                        if (url != null) {
                            openAction = new UrlOpenTask(11, url, activity);
                        } else {
                            openAction = null;
                        }
                    }
                    String openLabel;
                    if (meetingId > 0) {
                        openLabel = activity.getString(2131960330);
                    } else {
                        openLabel = null;
                    }
                    String organizer = event.organizer;
                    String rsvpStatus = event.rsvpStatus;
                    LinearLayout layout = OrgDialogs.createContainer(activity);
                    OrgDialogs.addText(layout, activity, OrgDialogs.formatTime(event), false);
                    String description = event.description;
                    if (!StringUtils.isBlankOrEmpty(description)) {
                        OrgDialogs.addText(layout, activity, description, true);
                    }
                    if (!StringUtils.isBlankOrEmpty(organizer)) {
                        String organizerText = activity.getString(2131960229, organizer);
                        OrgDialogs.addText(layout, activity, organizerText, true);
                    }
                    if (!StringUtils.isBlankOrEmpty(location)) {
                        OrgDialogs.addText(layout, activity, location, false);
                    }
                    if (rsvpStatus.equals("accepted")) {
                        OrgDialogs.addText(layout, activity, "" + activity.getString(2131960218), true);
                    } else if (rsvpStatus.equals("declined")) {
                        OrgDialogs.addText(layout, activity, "" + activity.getString(2131960222), true);
                    }
                    if (!attendees.isEmpty()) {
                        String headingText = activity.getString(2131960220);
                        TextView heading = new TextView(activity);
                        TextViewCompat.setTextAppearance(heading, 2132017824);
                        heading.setText(headingText);
                        heading.setTextColor(ContextCompat.getColor(activity, 2131099699));
                        heading.setPadding(UiUtils.dpToPx(16, activity), UiUtils.dpToPx(20, activity),
                                UiUtils.dpToPx(16, activity), UiUtils.dpToPx(8, activity));
                        layout.addView(heading, DialogFactory.marginParams(12, activity));
                        OrgDialogs.addText(layout, activity,
                                IterableUtils.joinToString(attendees, "\n", null, null, 0, new ItemFormatter(8), 30),
                                true);
                    }
                    StringHolder dialogHolder = new StringHolder();
                    if (event.inviteId > 0 && !event.isPast) {
                        if (!rsvpStatus.equals("accepted")) {
                            String acceptLabel = activity.getString(2131960217);
                            OrgDialogs.addButton(activity, layout, dialogHolder, acceptLabel, true,
                                    new RsvpAction(respond, 0));
                        }
                        if (!rsvpStatus.equals("declined")) {
                            String declineLabel = activity.getString(2131960221);
                            OrgDialogs.addButton(activity, layout, dialogHolder, declineLabel, false,
                                    new RsvpAction(respond, 1));
                        }
                    }
                    if (event.canOpen && openAction != null) {
                        String label;
                        if (openLabel == null) {
                            label = activity.getString(2131960226);
                        } else {
                            label = openLabel;
                        }
                        OrgDialogs.addButton(activity, layout, dialogHolder, label, openLabel != null,
                                new InvokeAction(14, openAction));
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(event.title);
                    ScrollView scroll = new ScrollView(activity);
                    scroll.addView(layout);
                    dialogHolder.value = builder.setView(scroll).setNegativeButton(2131960427, null).show();
                    return unit;
                }
            default:
                {
                    int meetingId = event.meetingId;
                    OrgActivity activity = this.activity;
                    String url = activity.webUrlFor("calendar");
                    Intent intent = new Intent(activity, OrgMeetingActivity.class).putExtra("meeting_id", meetingId)
                            .putExtra("web_url", url == null ? "" : url);
                    activity.startActivity(intent);
                    return unit;
                }
        }
    }
}
