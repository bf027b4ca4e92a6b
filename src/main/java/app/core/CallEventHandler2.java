/*
 * Routes callbacks from the call screen into LiveKitCallActivity, and the mode fixed at
 * construction decides how invoke casts its argument and what it does with it. Depending on mode
 * it sends chat messages, stops captions or a video upgrade, opens a remote participant's action
 * sheet or profile, or finds the call's peer in a history list. It can also publish whiteboard
 * strokes and watch-party links as JSON events on rtcEngine, prompt about a caption offer, or
 * react to call_state signals. Every path that completes returns UnitValue.INSTANCE, and an
 * argument of the wrong type fails with ClassCastException.
 */
package app.core;

import app.ui.DialogBuilder2;
import android.content.Intent;
import android.view.View;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.SignalSocket;
import me.velrator.friendstime.WatchPartyActivity;
import me.velrator.friendstime.WhiteboardView;

import org.json.JSONObject;
import app.ui.AppUtils2;
import app.ui.FtUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CallEventHandler2 implements ValueTransform {
    /**
     * Selects the switch branch in invoke. Values 0 to 10 have their own branch, and any other
     * value treats the argument as a SignalSocket.Signal.
     */
    public final int mode;
    public final LiveKitCallActivity activity;

    public CallEventHandler2(LiveKitCallActivity liveKitCallActivity, int i) {
        this.mode = i;
        this.activity = liveKitCallActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            String str;
            LiveVideoManager channel;
            int participantId;
            int i = LiveKitCallActivity.NO_FLAGS;
            Object unit = UnitValue.INSTANCE;
            switch (this.mode) {
                case 0:
                    String str2 = (String) obj;
                    // getClass() on the cast value acts as a null check, so a null argument throws
                    // NullPointerException here before anything is sent.
                    str2.getClass();
                    // The boolean is the only difference between mode 0 (false) and mode 1 (true).
                    // Its meaning is decided inside sendChatMessage.
                    this.activity.sendChatMessage(str2, false);
                    break;
                case 1:
                    String str3 = (String) obj;
                    str3.getClass();
                    this.activity.sendChatMessage(str3, true);
                    break;
                case 2:
                    String str4 = (String) obj;
                    str4.getClass();
                    this.activity.stopCaptions(str4);
                    break;
                case 3:
                    IndexedEntry entry = (IndexedEntry) obj;
                    entry.getClass();
                    // Entries for the local user get no action sheet, so only remote participants
                    // can be acted on.
                    if (!entry.isLocal) {
                        LiveKitCallActivity liveKitCallActivity = this.activity;
                        // The participant is matched only by String.hashCode against the entry id. The
                        // first key with that hash wins, even if another key shares it.
                        Iterator it = liveKitCallActivity.participants.keySet().iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                str = null;
                                break;
                            }
                            str = (String) it.next();
                            if (str.hashCode() == entry.id) {
                                break;
                            }
                        }
                        // getParticipantId must return a positive id. A key that matched no
                        // participant, or an id of 0 or less, ends the branch without showing
                        // anything.
                        if (str != null && (participantId = liveKitCallActivity.getParticipantId(str)) > 0) {
                            SessionManager sessionManager = liveKitCallActivity.session;
                            if (sessionManager != null) {
                                // The sheet is only offered when the resolved id differs from the
                                // signed-in user's id, so tapping one's own tile does nothing.
                                if (participantId != sessionManager.getUserId()) {
                                    SessionManager sessionManager2 = liveKitCallActivity.session;
                                    if (sessionManager2 != null) {
                                        String authToken = sessionManager2.getAuthToken();
                                        // Without an auth token the sheet is skipped silently,
                                        // because the callbacks built below all need that token.
                                        if (authToken != null) {
                                            // The moderation flag passed to the sheet is true for
                                            // the call host or for anyone UiUtils.canModerate
                                            // approves.
                                            boolean z = liveKitCallActivity.isHost || UiUtils.canModerate();
                                            String string = entry.name;
                                            // These callbacks capture the participant id resolved
                                            // from the participants map rather than the entry, so
                                            // each sheet action targets that id.
                                            ActivityAction3 activityAction3 = new ActivityAction3(liveKitCallActivity, participantId, 8);
                                            UiActionTask uiActionTask = new UiActionTask(authToken, participantId, liveKitCallActivity, entry, 17);
                                            LiveKitCallAction liveKitCallAction = new LiveKitCallAction(liveKitCallActivity, authToken, participantId);
                                            String string2 = liveKitCallActivity.getString(R.string.chat_gif_report_remove);
                                            string2.getClass();
                                            DialogBuilder2.showActionSheet(liveKitCallActivity, string, true, false, z, false, activityAction3, uiActionTask, null, liveKitCallAction, null, false, null, string2, false, false, null, 241664);
                                        }
                                    } else {
                                        // session is read a second time here instead of reusing
                                        // sessionManager, so this throw is only reached if the
                                        // field became null between the two reads.
                                        Intrinsics.throwUninitializedPropertyAccessException("session");
                                        throw null;
                                    }
                                }
                            } else {
                                // A session that was never set throws
                                // UninitializedPropertyAccessException naming the field. The throw
                                // null after it is never reached.
                                Intrinsics.throwUninitializedPropertyAccessException("session");
                                throw null;
                            }
                        }
                    }
                    break;
                case 4:
                    IndexedEntry entry2 = (IndexedEntry) obj;
                    entry2.getClass();
                    if (!entry2.isLocal) {
                        LiveKitCallActivity liveKitCallActivity2 = this.activity;
                        Object next = null;
                        // Uses the same first-match hashCode lookup as mode 3, storing the hit in
                        // a separate variable that stays null when no key matches.
                        Iterator it2 = liveKitCallActivity2.participants.keySet().iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            Object next2 = it2.next();
                            if (((String) next2).hashCode() == entry2.id) {
                                next = next2;
                                break;
                            }
                        }
                        String str5 = (String) next;
                        if (str5 != null && (participantId = liveKitCallActivity2.getParticipantId(str5)) > 0) {
                            SessionManager sessionManager3 = liveKitCallActivity2.session;
                            if (sessionManager3 != null) {
                                // As in mode 3, the signed-in user's own tile opens nothing. Name
                                // and avatar come from the entry, and only the id comes from the
                                // lookup.
                                if (participantId != sessionManager3.getUserId()) {
                                    ProfileSheet.show(participantId, liveKitCallActivity2, entry2.name, entry2.avatarUrl);
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("session");
                                throw null;
                            }
                        }
                    }
                    break;
                case 5:
                    // A null list, no entry with the activity's callId, or a stored peerId of 0 or
                    // less all leave peerId at 0, and then nothing is posted.
                    List list = (List) obj;
                    int peerId = 0;
                    if (list != null) {
                        Object found = null;
                        for (Object next3 : list) {
                            if (((CallHistoryEntry) next3).callId == this.activity.callId) {
                                found = next3;
                                break;
                            }
                        }
                        CallHistoryEntry historyEntry = (CallHistoryEntry) found;
                        if (historyEntry != null) {
                            peerId = historyEntry.peerId;
                        }
                    }
                    if (peerId > 0) {
                        // The follow-up for the found peer is queued with runOnUiThread instead of
                        // running inside this callback.
                        this.activity.runOnUiThread(new UiDispatchTask2(this.activity, peerId, 13));
                    }
                    break;
                case 6:
                    WhiteboardView.Stroke stroke = (WhiteboardView.Stroke) obj;
                    stroke.getClass();
                    View whiteboardView = this.activity.whiteboardView;
                    if (whiteboardView != null) {
                        // Width and height are floored at 1, so a view that has not been laid out
                        // still passes a non-zero size to strokeToJson. For example, a 0 by 0 view
                        // is sent as 1 by 1.
                        int width = Math.max(1, whiteboardView.getWidth());
                        int height = Math.max(1, whiteboardView.getHeight());
                        try {
                            // The string from strokeToJson is parsed back into a JSONObject so the
                            // stroke nests as an object inside the event rather than as an escaped
                            // string.
                            JSONObject strokeJson = new JSONObject(WhiteboardView.strokeToJson(stroke, width, height));
                            channel = this.activity.rtcEngine;
                            // Without an rtcEngine the stroke is not sent and no error is
                            // reported.
                            if (channel != null) {
                                JSONObject jSONObject2 = new JSONObject();
                                // The event sent is {"type":"annotate","stroke":{...}}, serialised
                                // to a string for sendEvent.
                                jSONObject2.put("type", "annotate");
                                jSONObject2.put("stroke", strokeJson);
                                String string3 = jSONObject2.toString();
                                string3.getClass();
                                channel.sendEvent(string3);
                            }
                        } catch (Throwable unused) {
                        }
                    }
                    break;
                case 7:
                    CharSequence charSequence = (CharSequence) obj;
                    charSequence.getClass();
                    this.activity.runOnUiThread(new DispatchTask7(this.activity, charSequence, 29));
                    break;
                case 8:
                    String str6 = (String) obj;
                    str6.getClass();
                    this.activity.stopVideoUpgrade(str6);
                    break;
                case 9:
                    Befund befund = (Befund) obj;
                    befund.getClass();
                    LiveKitCallActivity liveKitCallActivity3 = this.activity;
                    // The offer is stored before any dialog, so captionTarget is updated even when
                    // the activity is finishing and no prompt appears.
                    liveKitCallActivity3.captionTarget = befund;
                    // aufGeraet picks between two prompts. One asks for a caption request naming a
                    // target and sprache; the other shows the server offer with its grund.
                    if (befund.aufGeraet) {
                        if (!liveKitCallActivity3.isFinishing() && !liveKitCallActivity3.isDestroyed()) {
                            String target;
                            // The target text names peerName when isCaptionOnlyPeer is true and
                            // falls back to a default string otherwise.
                            if (liveKitCallActivity3.isCaptionOnlyPeer()) {
                                target = liveKitCallActivity3.getString(R.string.live_caption_only_target, liveKitCallActivity3.peerName);
                            } else {
                                target = liveKitCallActivity3.getString(R.string.live_caption_only_peer_default);
                            }
                            target.getClass();
                            String string6 = liveKitCallActivity3.getString(R.string.live_caption_request_title);
                            string6.getClass();
                            String string7 = liveKitCallActivity3.getString(R.string.live_caption_request_body_device, target, liveKitCallActivity3.peerName, befund.sprache);
                            string7.getClass();
                            String string8 = liveKitCallActivity3.getString(R.string.live_caption_accept);
                            string8.getClass();
                            // The two prompts pass the same Befund to LiveKitInvoker with modes 1
                            // and 0, so the shared invoker can tell which prompt was answered.
                            FtUtils.showOptionsDialog(liveKitCallActivity3, string6, string7, string8, liveKitCallActivity3.getString(R.string.live_caption_reject), null, false, false, null, new LiveKitInvoker(liveKitCallActivity3, befund, 1), 416);
                        }
                    } else if (!liveKitCallActivity3.isFinishing() && !liveKitCallActivity3.isDestroyed()) {
                        String string9 = liveKitCallActivity3.getString(R.string.live_caption_server_offer_title);
                        string9.getClass();
                        String string10 = liveKitCallActivity3.getString(R.string.live_caption_server_offer_body, befund.grund, liveKitCallActivity3.peerName);
                        string10.getClass();
                        String string11 = liveKitCallActivity3.getString(R.string.live_caption_accept_server);
                        string11.getClass();
                        FtUtils.showOptionsDialog(liveKitCallActivity3, string9, string10, string11, liveKitCallActivity3.getString(R.string.live_caption_later), null, true, false, null, new LiveKitInvoker(liveKitCallActivity3, befund, 0), 416);
                    }
                    break;
                case 10:
                    String str7 = (String) obj;
                    str7.getClass();
                    // Extracts the 11-character YouTube video id from the link.
                    Pattern pattern = Pattern.compile("(?:youtube(?:-nocookie)?\\.com/(?:watch\\?(?:[^&]*&)*v=|shorts/|embed/|live/|v/)|youtu\\.be/)([a-zA-Z0-9_-]{11})");
                    pattern.getClass();
                    Matcher matcher = pattern.matcher(str7);
                    matcher.getClass();
                    // findMatch searches from index 0, and group 1 of the match holds the id.
                    RegexMatchResult match = AppUtils2.findMatch(matcher, 0, str7);
                    String videoId = match != null ? (String) ((RegexGroupList) match.getGroups()).get(1) : null;
                    if (videoId == null) {
                        // The fallback takes an 11-character v= parameter from any link, such as
                        // ?x=1&v=abcdefghijk. Neither pattern checks what follows the group, so a
                        // longer value yields its first 11 characters.
                        Pattern pattern2 = Pattern.compile("[?&]v=([a-zA-Z0-9_-]{11})");
                        pattern2.getClass();
                        Matcher matcher2 = pattern2.matcher(str7);
                        matcher2.getClass();
                        RegexMatchResult match2 = AppUtils2.findMatch(matcher2, 0, str7);
                        if (match2 != null) {
                            videoId = (String) ((RegexGroupList) match2.getGroups()).get(1);
                        }
                    }
                    if (videoId != null) {
                        LiveVideoManager channel2 = this.activity.rtcEngine;
                        // The watch_party event is sent only when rtcEngine exists, but the local
                        // WatchPartyActivity opens either way.
                        if (channel2 != null) {
                            JSONObject jSONObject3 = new JSONObject();
                            jSONObject3.put("type", "watch_party");
                            jSONObject3.put("video_id", videoId);
                            String string12 = jSONObject3.toString();
                            string12.getClass();
                            channel2.sendEvent(string12);
                        }
                        // The call activity records that a watch party is open. The room id, video
                        // id and peer name travel to WatchPartyActivity as extras.
                        this.activity.watchPartyOpen = true;
                        Intent intent = new Intent(this.activity, WatchPartyActivity.class);
                        intent.putExtra("room_id", this.activity.roomId);
                        intent.putExtra("video_id", videoId);
                        intent.putExtra("peer_name", this.activity.peerName);
                        this.activity.startActivity(intent);
                    } else {
                        LiveKitCallActivity liveKitCallActivity4 = this.activity;
                        String string13 = liveKitCallActivity4.getString(R.string.watch_party_invalid_url);
                        string13.getClass();
                        liveKitCallActivity4.showToast(string13);
                    }
                    break;
                default:
                    SignalSocket.Signal signal = (SignalSocket.Signal) obj;
                    signal.getClass();
                    // Only call_state signals whose ref equals this call's positive callId are
                    // handled. Signals for other calls, or any signal while callId is 0 or less,
                    // are ignored.
                    if (Intrinsics.areEqual(signal.getKind(), "call_state") && this.activity.callId > 0 && signal.getRef() == this.activity.callId) {
                        // The follow-up task is posted to uiHandler rather than run inside the
                        // signal callback.
                        this.activity.uiHandler.post(new CallActionTask(this.activity, 8));
                    }
                    break;
            }
            return unit;
        } catch (Throwable thrown) {
            // JSONObject.put declares a checked exception; it is rethrown unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * The cast to T is unchecked under type erasure, so any Throwable, checked or not, is thrown
     * as is without being wrapped or declared. The RuntimeException return type only lets callers
     * write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
