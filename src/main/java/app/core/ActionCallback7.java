/*
 * Acts as one of several unrelated handlers, chosen by switching_field when it is built: it builds
 * the event check-in panel, turns a JSON reply into a three-part result, hands follow, policy and
 * support-thread results to the UI thread, runs the meeting menu actions and reports a place save.
 * Each branch casts tutorialGroup and the invoke argument to the types that branch expects, so a
 * branch number paired with the wrong objects ends in a ClassCastException. flag carries one
 * boolean whose meaning depends on the branch. Every branch returns UnitValue.INSTANCE.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.camera2.adapter.CameraControlAdapter;
import androidx.camera.camera2.impl.CapturePipelineImpl;
import androidx.camera.camera2.pipe.FrameMetadata;
import androidx.core.content.ContextCompat;

import me.velrator.friendstime.EventCheckinActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.OrgMeetingActivity;
import me.velrator.friendstime.PlaceMomentsActivity;
import me.velrator.friendstime.PrivacyConsentActivity;
import me.velrator.friendstime.SupportTicketActivity;

import org.json.JSONObject;
import ft.DialogHelper;

public final class ActionCallback7 implements ValueTransform {
    /**
     * Selects the branch of invoke; 2 through 7 have their own case and every other value falls to
     * the support-thread branch.
     */
    public final int switching_field;
    /**
     * Branch-specific boolean: check-in state in 2, fallback for kind_done in 3, current lock
     * state in 5, which success text to show in 6, and passed on unchanged in 4, 7 and the default
     * branch.
     */
    public final boolean flag;
    /**
     * Target of the callback, cast to the activity or function that the branch needs.
     */
    public final Object tutorialGroup;

    public ActionCallback7(int i, Object obj, boolean z) {
        this.switching_field = i;
        this.tutorialGroup = obj;
        this.flag = z;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.switching_field) {
            case 2: {
                EventCheckinActivity activity = (EventCheckinActivity) this.tutorialGroup;
                boolean checkedIn = this.flag;
                // obj is the container the panel is built into; rows are appended in order, so
                // their order here is their order on screen.
                ViewGroup group = (LinearLayout) obj;
                group.addView(EventCheckinActivity.createLabel(activity, activity.getString(2131964536), 20.0F,
                        ContextCompat.getColor(activity, 2131099697), 16));
                // A blank subtitle adds no row at all rather than an empty label.
                if (!StringUtils.isBlank(activity.subtitle)) {
                    group.addView(EventCheckinActivity.createLabel(activity, activity.subtitle, 15.0F,
                            ContextCompat.getColor(activity, 2131099698), 24));
                }
                if (checkedIn) {
                    View view = EventCheckinActivity.createLabel(activity, "\u2713 " + activity.getString(2131964524),
                            18.0F, ContextCompat.getColor(activity, 2131099697), 16);
                    // Live region 1 is the polite mode, so accessibility services announce the
                    // checked-in text when it appears without cutting off current speech.
                    view.setAccessibilityLiveRegion(1);
                    group.addView(view);
                } else {
                    group.addView(EventCheckinActivity.createLabel(activity, activity.getString(2131964526), 15.0F,
                            ContextCompat.getColor(activity, 2131099697), 24));
                    TextView button = activity.createActionButton(activity.getString(2131964534),
                            new CheckinScanAction(activity, 0));
                    // -2 is WRAP_CONTENT for width and height, so the button keeps its own size,
                    // with a 12 dp gap above it.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                    params.topMargin = activity.dp(12);
                    group.addView(button, params);
                }
                group.addView(EventCheckinActivity.createLabel(activity, activity.getString(2131964528), 12.0F,
                        ContextCompat.getColor(activity, 2131099698), 24));
                return UnitValue.INSTANCE;
            }
            case 3: {
                TripleParamFunction callback = (TripleParamFunction) this.tutorialGroup;
                boolean fallback = this.flag;
                JSONObject json = (JSONObject) obj;
                // A null reply counts as a failure.
                boolean success = json != null && json.optBoolean("success");
                boolean done = false;
                // Worked cases: success with kind_done true gives done true; success without
                // kind_done gives done equal to fallback; failure with fallback false gives done
                // true; failure with fallback true gives done false.
                if (success) {
                    done = json.optBoolean("kind_done", fallback);
                } else if (!fallback) {
                    done = true;
                }
                // The server's message (or "error", or a fixed text); none for a missing response.
                callback.invoke(success, done, json != null ? ApiRequests.extractErrorMessage(json) : null);
                return UnitValue.INSTANCE;
            }
            case 4: {
                LiveStreamPlayerActivity activity = (LiveStreamPlayerActivity) this.tutorialGroup;
                FollowStatus status = (FollowStatus) obj;
                // The result is posted to the activity's handler, so ShowResultRunnable runs on
                // that handler's thread rather than on the calling one.
                activity.handler.post(new ShowResultRunnable(status, activity, this.flag, 5));
                return UnitValue.INSTANCE;
            }
            case 5: {
                OrgMeetingActivity activity = (OrgMeetingActivity) this.tutorialGroup;
                boolean locked = this.flag;
                // obj is the chosen menu entry as an Integer; values other than 0 to 3 do nothing.
                int action = (Integer) obj;
                if (action == 0) {
                    // The flag holds the current lock state, so the request asks for the opposite.
                    // Once it is answered the meeting is reloaded, which shows the new lock state
                    // (OrgMeetingAction 1).
                    activity.sendAction(locked ? "unlock" : "lock", new OrgMeetingAction(activity, 1));
                } else if (action == 1) {
                    OrgApiClient client = activity.client;
                    // Without an API client nothing is sent and no feedback is shown.
                    if (client == null) {
                        return UnitValue.INSTANCE;
                    }
                    Pair2[] params = new Pair2[2];
                    int meetingId = activity.meetingId;
                    // OrgMeetingCallback 1 shares the guest link, or shows the error without one.
                    OrgMeetingCallback handler = new OrgMeetingCallback(activity, 1);
                    params[0] = new Pair2("action", "invite_guest_link");
                    params[1] = new Pair2("meeting_id", String.valueOf(meetingId));
                    client.postMeetings(params, response -> {
                        ApiResponse3 env = (ApiResponse3) response;
                        // The link is the "url" of the answer's data; none when the call failed.
                        String link = env.success && env.data != null ? env.data.optString("url", "") : "";
                        handler.invoke(env, StringUtils.isBlank(link) ? null : link);
                        return UnitValue.INSTANCE;
                    });
                } else if (action == 2) {
                    OrgApiClient client = activity.client;
                    // Same guard as the guest-link action: no client, no request.
                    if (client == null) {
                        return UnitValue.INSTANCE;
                    }
                    int meetingId = activity.meetingId;
                    // The waiting guests (JsonResponseHandler 0 reads data.lobby) go to
                    // OrgMeetingCallback 2.
                    OrgMeetingCallback handler = new OrgMeetingCallback(activity, 2);
                    // A GET (no form body) of the lobby list.
                    client.post("https://orgapp.example/ajax/api_org_meetings.php?action=lobby_list&meeting_id=" + meetingId,
                            null, new JsonResponseHandler(0, handler));
                } else if (action == 3) {
                    // Confirmed, OrgMeetingAction 14 ends the meeting for everyone.
                    DialogHelper.showOptionsDialog(activity, activity.getString(2131960415), activity.getString(2131960416),
                            activity.getString(2131960415), activity.getString(2131960298), null, true, false, null,
                            new OrgMeetingAction(activity, 14), 416);
                }
                return UnitValue.INSTANCE;
            }
            case 6: {
                PlaceMomentsActivity activity = (PlaceMomentsActivity) this.tutorialGroup;
                boolean saved = this.flag;
                boolean ok = (Boolean) obj;
                // Toasts are shown and places reloaded only while isAlive reports true.
                if (activity.isAlive()) {
                    if (ok) {
                        // The flag picks which success text is shown. The places list then
                        // reloads with the new setting.
                        Toasts.showSuccess(activity, activity.getString(saved ? 2131962610 : 2131962611));
                        activity.loadPlaces();
                    } else {
                        // On failure nothing reloads; only the error text is shown.
                        Toasts.showError(activity, activity.getString(2131962532));
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 7: {
                Activity activity = (PrivacyConsentActivity) this.tutorialGroup;
                PolicyStatus status = (PolicyStatus) obj;
                // As in branch 4, the status goes to ShowResultRunnable, here kind 18, and
                // runOnUiThread runs it on the main thread.
                activity.runOnUiThread(new ShowResultRunnable(activity, this.flag, status, 18));
                return UnitValue.INSTANCE;
            }
            // Reached for 0, 1 and any other value that has no case of its own.
            default: {
                SupportTicketActivity activity = (SupportTicketActivity) this.tutorialGroup;
                SupportThread thread = (SupportThread) obj;
                // The loaded thread is applied through UiRunnable, posted on the activity's
                // handler.
                activity.handler.post(new UiRunnable(activity, thread, this.flag));
                return UnitValue.INSTANCE;
            }
        }
    }
}
