/*
 * Wraps one of twelve actions on a LiveStreamPlayerActivity for a single participant id behind the
 * no-argument Action interface, with the switching code choosing the action. Codes 0 to 5, 10 and
 * any other code cause side effects: ban, unban, messaging, ending the stream, resuming or
 * inviting, and then return UnitValue.INSTANCE. Codes 6 to 9 instead return a value: a liveness
 * Boolean, a TextureView lookup, a diagnostic string and a placeholder Boolean. Callers must cast
 * the Object result to match the code they built.
 */
package app.core;

import android.view.TextureView;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class StreamAction implements Action {
    public final LiveStreamPlayerActivity activity;
    public final String participantId;
    public final int switching;

    public StreamAction(int switching, String participantId, LiveStreamPlayerActivity activity) {
        this.switching = switching;
        this.activity = activity;
        this.participantId = participantId;
    }

    @Override
    public final Object invoke() {
        switch (this.switching) {
            case 0:
                this.activity.confirmBan(this.activity.currentUserId, this.participantId);
                break;
            case 1:
                this.activity.confirmUnban(this.activity.currentUserId, this.participantId);
                break;
            case 2:
                this.activity.sendMessage(this.participantId);
                break;
            case 3:
                // Staff ends the stream for everyone; participantId carries the auth token here.
                ModerationApi poster = new ModerationApi(this.activity, this.participantId);
                int streamId = this.activity.streamId;
                ResultCallback4 callback = this.activity.moderationResult(me.velrator.friendstime.R.string.live_stream_ended_by_staff);
                // The form body is built from the stream id with the action field set to
                // end_any_stream, together with the stream_id, reason and staff strings. The
                // callback comes from moderationResult with the stream-ended-by-staff string.
                poster.post("https://app.example/ajax/api_moderation.php",
                        FormHelpers.buildFormBody(streamId, DrawableFactory.newFormBuilder(null, 1, null, "action", "end_any_stream"), "stream_id", "reason", "staff"),
                        callback);
                break;
            case 4:
                // Code 4 resets reconnectStep as well as lastResumeAt before fetching. Code 10 and
                // the default reset only lastResumeAt, so reconnectStep keeps its value.
                this.activity.reconnectStep = 0;
                this.activity.lastResumeAt = 0L;
                this.activity.fetchResumeState(this.participantId);
                break;
            case 5:
                // The last argument is true when the stream has ended or a guest session exists.
                FriendInviteHelper.showInviteDialog(this.activity, this.activity.streamId, this.participantId, false, this.activity.isEnded || this.activity.guestSession != null);
                break;
            case 6:
                // True only while the activity is neither finishing nor destroyed, its chatAdapter
                // exists and the participant is still listed.
                return !this.activity.isFinishing() && !this.activity.isDestroyed() && this.activity.chatAdapter != null && this.activity.participants.containsKey(this.participantId);
            case 7:
                // Returns null when the participant has no entry in pendingJobs. An entry of any
                // type other than TextureView fails the cast.
                return (TextureView) this.activity.pendingJobs.get(this.participantId);
            case 8:
                FrameLayout frameLayout = this.activity.overlayContainer;
                LinkedHashMap participants = this.activity.participants;
                // Builds a one-line diagnostic such as parts=3 camOff=false ov=true
                // holder=1080x720/vis0/kids2 layout=..., with null printed for a missing
                // participant or overlay container.
                StringBuilder sb = new StringBuilder("parts=");
                sb.append(participants.size());
                sb.append(" camOff=");
                LiveParticipant obj = (LiveParticipant) participants.get(this.participantId);
                sb.append(obj != null ? Boolean.valueOf(obj.camOff) : null);
                sb.append(" ov=");
                HashMap participantNames = this.activity.participantNames;
                SessionManager session = this.activity.session;
                if (session == null) {
                    // A session that was never assigned throws
                    // UninitializedPropertyAccessException here rather than appearing as null in
                    // the output.
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                sb.append(participantNames.containsKey(session.getUserId()));
                sb.append(" holder=");
                sb.append(frameLayout != null ? Integer.valueOf(frameLayout.getWidth()) : null);
                sb.append('x');
                sb.append(frameLayout != null ? Integer.valueOf(frameLayout.getHeight()) : null);
                sb.append("/vis");
                sb.append(frameLayout != null ? Integer.valueOf(frameLayout.getVisibility()) : null);
                sb.append("/kids");
                sb.append(frameLayout != null ? Integer.valueOf(frameLayout.getChildCount()) : null);
                sb.append(" layout=");
                sb.append(this.activity.placement);
                return sb.toString();
            case 9:
                // Yields true when the participant is missing or has the camera on, and the
                // current user's id is absent from participantNames. A participant with camOff set
                // always yields false.
                boolean showPlaceholder = false;
                LiveParticipant participant = (LiveParticipant) this.activity.participants.get(this.participantId);
                if (participant == null || !participant.camOff) {
                    HashMap names = this.activity.participantNames;
                    SessionManager session2 = this.activity.session;
                    if (session2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    if (!names.containsKey(session2.getUserId())) {
                        showPlaceholder = true;
                    }
                }
                return showPlaceholder;
            case 10:
                this.activity.lastResumeAt = 0L;
                this.activity.fetchResumeState(this.participantId);
                break;
            // Any code other than 0 to 10, including negative ones, does the same as code 10.
            default:
                this.activity.lastResumeAt = 0L;
                this.activity.fetchResumeState(this.participantId);
                break;
        }
        return UnitValue.INSTANCE;
    }
}
