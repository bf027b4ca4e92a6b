/*
 * Forwards voice channel events from a meeting connection to OrgMeetingActivity. Each event is
 * wrapped in a task that the activity's runOnUi executes, and the task classes' integer codes pick
 * which screen action runs. The meeting state given at construction reaches only the connected
 * action. Warnings are matched by their text: reconnecting sets a status line, failed and
 * disconnected share one action, reconnected has its own, and any other warning is ignored.
 */
package app.core;

import java.util.Set;

import me.velrator.friendstime.OrgMeetingActivity;
import me.velrator.friendstime.R;

public final class MeetingEventListener implements VoiceChannelListener {
    public final OrgMeetingActivity activity;
    public final Ticket meetingState;

    public MeetingEventListener(OrgMeetingActivity activity, Ticket meetingState) {
        this.activity = activity;
        this.meetingState = meetingState;
    }

    @Override
    public void onConnected() {
        // Only this handler passes the stored meeting state on to the screen.
        this.activity.runOnUi(new ScreenActionTask(this.activity, this.meetingState, 7));
    }

    @Override
    public void onMessageReceived(String userId, String text, RemoteVideoTrack track) {
        this.activity.runOnUi(new ButtonAction(this.activity, userId, text, track, 29));
    }

    @Override
    public void onPacketReceived(RemoteVideoTrack track) {
        this.activity.runOnUi(new ScreenActionTask(this.activity, track, 6));
    }

    @Override
    public void onFailure3(String message) {
        // The failure text replaces the status line; the meeting screen stays open.
        OrgMeetingActivity meetingActivity = this.activity;
        meetingActivity.runOnUi((Runnable) () -> meetingActivity.setStatusText(message));
    }

    @Override
    public void onEventReceived(String event, String str) {
        this.activity.runOnUi(new ActionLambda2(25, event, this.activity, str));
    }

    @Override
    public void onWarning(String event) {
        // Each branch compares the hash first and then confirms with equals, because different
        // strings can share a hash. An event whose hash matches but whose text differs is ignored.
        int hashCode = event.hashCode();
        if (hashCode != -1941230026) {
            if (hashCode != -1381388741) {
                if (hashCode != -1281977283) {
                    if (hashCode != -48584405) {
                        return;
                    }
                    if (!event.equals("reconnecting")) {
                        return;
                    }
                    OrgMeetingActivity orgMeetingActivity = this.activity;
                    String string = orgMeetingActivity.getString(R.string.meeting_status_reconnecting);
                    orgMeetingActivity.runOnUi((Runnable) () -> orgMeetingActivity.setStatusText(string));
                    return;
                }
                if (!event.equals("failed")) {
                    return;
                }
            } else if (!event.equals("disconnected")) {
                return;
            }
            // Both failed and disconnected end up here and run the same action.
            this.activity.runOnUi(new OrgMeetingAction(this.activity, 20));
            return;
        }
        if (!event.equals("reconnected")) {
            return;
        }
        this.activity.runOnUi(new OrgMeetingAction(this.activity, 19));
    }

    @Override
    public void onDisconnected(String reason) {
        // The reason text is not used, so every disconnect runs the same action.
        this.activity.runOnUi(new OrgMeetingAction(this.activity, 18));
    }

    @Override
    public void onParticipantsChanged(Set<String> ids) {
        this.activity.runOnUi(new ScreenActionTask(this.activity, ids, 5));
    }

    @Override
    public void onMuteChanged(String micCamMedia, boolean z) {
        this.activity.runOnUi(new ActionTask(this.activity, micCamMedia, z, 11));
    }
}
