/*
 * Runs one action of the live stream player screen, chosen by the integer kind fixed at
 * construction. Every kind returns a shared unit value except two, which build and return an
 * object. Many kinds flip a state field on the activity, push the change to the media layer, then
 * give haptic or toast feedback. Media changes go through the call session when usesCallSession is
 * set and through the RTC connection otherwise; errors from the RTC tracks are swallowed, so the
 * toggle and feedback still complete. Some kinds also post the new state to the server using the
 * session's bearer token.
 */
package app.ui;

import app.core.LiveVideoManager;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.Player;

import java.util.HashSet;
import java.util.LinkedHashMap;

import me.velrator.friendstime.LiveStreamPlayerActivity;

import okhttp3.FormBody;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.MediaStreamTrack;
import org.webrtc.VideoCapturer;
import app.core.ImageLoader2;
import app.core.StringChecks;

public final class LiveStreamAction2 implements Invokable {

    /**
     * Kinds 0 to 28 have their own branches. Any other value, including a negative one, closes the
     * stream.
     */
    public final int kind;

    public final LiveStreamPlayerActivity activity;

    public LiveStreamAction2(LiveStreamPlayerActivity liveStreamPlayerActivity, int i) {
        this.kind = i;
        this.activity = liveStreamPlayerActivity;
    }

    @Override
    public final Object invoke() {
        LiveStreamPlayerActivity liveStreamPlayerActivity = this.activity;
        // Shared unit result, returned by every branch except kinds 2 and 3.
        VoidValue voidValue = VoidValue.INSTANCE;
        switch (this.kind) {
            case 0:
                // The flag makes repeated invocations post the delayed task only once until it is
                // cleared. The delay length comes from the activity.
                if (!liveStreamPlayerActivity.delayedTaskScheduled) {
                    liveStreamPlayerActivity.delayedTaskScheduled = true;
                    liveStreamPlayerActivity.handler.postDelayed(liveStreamPlayerActivity.delayedTask, liveStreamPlayerActivity.delayedTaskDelayMs);
                }
                return voidValue;
            case 1:
                int i2 = LiveStreamPlayerActivity.stableMarker;
                liveStreamPlayerActivity.showStreamInfo();
                return voidValue;
            case 2:
                int i3 = LiveStreamPlayerActivity.stableMarker;
                // Returns six localized labels in this fixed order instead of the unit value.
                return ArrayLists.listOf(new String[]{liveStreamPlayerActivity.getString(2131958771), liveStreamPlayerActivity.getString(2131958770), liveStreamPlayerActivity.getString(2131958769), liveStreamPlayerActivity.getString(2131958772), liveStreamPlayerActivity.getString(2131958774), liveStreamPlayerActivity.getString(2131958773)});
            case 3:
                int i4 = LiveStreamPlayerActivity.stableMarker;
                // Returns a new helper bound to this activity instead of the unit value.
                return new LiveStreamHelper(liveStreamPlayerActivity);
            case 4:
                int i5 = LiveStreamPlayerActivity.stableMarker;
                // Configuration orientation 2 is landscape, so the request flips it: landscape
                // asks for portrait (1), and anything else asks for sensor landscape (6).
                // Fullscreen is true only when leaving a non-landscape orientation.
                boolean landscape = liveStreamPlayerActivity.getResources().getConfiguration().orientation == 2;
                boolean fullscreen = !landscape;
                liveStreamPlayerActivity.setRequestedOrientation(landscape ? 1 : 6);
                liveStreamPlayerActivity.fullscreen = fullscreen;
                // Hide the listed views in fullscreen and restore their saved visibility afterwards
                for (int i6 : liveStreamPlayerActivity.fullscreenHiddenViewIds) {
                    // Views that are not found are skipped and get no saved visibility. Entering
                    // fullscreen saves each view's visibility and sets it to GONE (8). Leaving
                    // fullscreen removes the saved value and restores it, so a view with nothing
                    // saved keeps its current state.
                    View view = liveStreamPlayerActivity.findViewById(i6);
                    if (view != null) {
                        if (landscape) {
                            Integer num = (Integer) liveStreamPlayerActivity.savedVisibilities.remove(Integer.valueOf(i6));
                            if (num != null) {
                                view.setVisibility(num.intValue());
                            }
                        } else {
                            liveStreamPlayerActivity.savedVisibilities.put(i6, view.getVisibility());
                            view.setVisibility(8);
                        }
                    }
                }
                // The layout is refreshed once, after every listed view has been updated.
                liveStreamPlayerActivity.refreshLayout();
                return voidValue;
            case 5:
                int i7 = LiveStreamPlayerActivity.stableMarker;
                liveStreamPlayerActivity.showShareSheet();
                return voidValue;
            case 6:
                // The flag flips before any media call, so the toast below reports the new state
                // even when neither a session nor a connection exists yet.
                boolean micOn = !liveStreamPlayerActivity.micEnabled;
                liveStreamPlayerActivity.micEnabled = micOn;
                if (liveStreamPlayerActivity.usesCallSession) {
                    // In call-session mode only the session is told; the RTC connection is not
                    // touched.
                    LiveVideoManager callSession = liveStreamPlayerActivity.callSession;
                    if (callSession != null) {
                        callSession.setMicrophoneEnabled(micOn);
                    }
                } else {
                    // Otherwise the connection's flag is stored even when it has no audio track
                    // yet.
                    RtcConnection rtcConnection = liveStreamPlayerActivity.rtcConnection;
                    if (rtcConnection != null) {
                        rtcConnection.micEnabled = micOn;
                        // Track errors are swallowed, so the flag stays flipped and feedback is
                        // still given.
                        try {
                            MediaStreamTrack mediaStreamTrack = rtcConnection.audioTrack;
                            if (mediaStreamTrack != null) {
                                mediaStreamTrack.setEnabled(micOn);
                            }
                        } catch (Throwable unused) {
                        }
                    }
                }
                ImageLoader2.performHaptic(liveStreamPlayerActivity.getWindow().getDecorView());
                // The toast text follows the flag's new value, not the outcome of the media call.
                String string = liveStreamPlayerActivity.micEnabled ? liveStreamPlayerActivity.getString(2131958657) : liveStreamPlayerActivity.getString(2131958655);
                string.getClass();
                ToastHelper.show(liveStreamPlayerActivity, string, null, 0L, 12);
                return voidValue;
            case 7:
                int i9 = LiveStreamPlayerActivity.stableMarker;
                // Kinds 7 and 28 both open the chat, 16 and 22 both open the gifts, and 18 and 25
                // both open the viewers.
                liveStreamPlayerActivity.showChat();
                return voidValue;
            case 8:
                int i10 = LiveStreamPlayerActivity.stableMarker;
                liveStreamPlayerActivity.showGuestRequests();
                return voidValue;
            case 9:
                int i11 = LiveStreamPlayerActivity.stableMarker;
                String string2 = liveStreamPlayerActivity.getString(2131958641);
                string2.getClass();
                // The action passed on is LiveStreamAction kind 18. It is handed to the dialog
                // rather than run here.
                ConfirmDialog.show(liveStreamPlayerActivity, string2, liveStreamPlayerActivity.getString(2131958640), liveStreamPlayerActivity.getString(2131958639), true, new LiveStreamAction(liveStreamPlayerActivity, 18));
                return voidValue;
            case 10:
                LinkedHashMap linkedHashMap = liveStreamPlayerActivity.guestTiles;
                // wasCameraOn keeps the old state: below, the capturer starts when the camera was
                // off and stops when it was on.
                boolean wasCameraOn = liveStreamPlayerActivity.cameraEnabled;
                boolean cameraOn = !wasCameraOn;
                liveStreamPlayerActivity.cameraEnabled = cameraOn;
                if (liveStreamPlayerActivity.usesCallSession) {
                    LiveVideoManager callSession2 = liveStreamPlayerActivity.callSession;
                    if (callSession2 != null) {
                        callSession2.setCameraEnabled(cameraOn);
                    }
                } else {
                    RtcConnection rtcConnection2 = liveStreamPlayerActivity.rtcConnection;
                    if (rtcConnection2 != null) {
                        // The connection keeps the new camera flag even when it has no video track
                        // or capturer.
                        rtcConnection2.cameraEnabled = cameraOn;
                        try {
                            MediaStreamTrack mediaStreamTrack2 = rtcConnection2.videoTrack;
                            if (mediaStreamTrack2 != null) {
                                mediaStreamTrack2.setEnabled(cameraOn);
                            }
                        } catch (Throwable unused2) {
                        }
                        VideoCapturer videoCapturer = rtcConnection2.videoCapturer;
                        if (!wasCameraOn) {
                            try {
                                if (videoCapturer != null) {
                                    // Capture restarts with the connection's stored width, height
                                    // and frame rate. A failure is only logged under the
                                    // LiveGuestMesh tag.
                                    videoCapturer.startCapture(rtcConnection2.captureWidth, rtcConnection2.captureHeight, rtcConnection2.captureFps);
                                }
                            } catch (Throwable th) {
                                HttpUrls.logWarning("setCamEnabled capture: ", th.getMessage(), "LiveGuestMesh");
                            }
                        } else {
                            try {
                                if (videoCapturer != null) {
                                    videoCapturer.stopCapture();
                                }
                            } catch (Throwable th2) {
                                HttpUrls.logWarning("setCamEnabled capture: ", th2.getMessage(), "LiveGuestMesh");
                            }
                        }
                    }
                }
                // The tile stored under key 0 is replaced by a copy whose video-off value is the
                // inverse of the new camera state, then the tiles are redrawn. When there is no
                // such tile, nothing is redrawn.
                Integer num2 = new Integer(0);
                TypeCodeMarker typeCodeMarker = (TypeCodeMarker) linkedHashMap.get(num2);
                if (typeCodeMarker != null) {
                    linkedHashMap.put(num2, TypeCodeMarker.withVideoOff(typeCodeMarker, !liveStreamPlayerActivity.cameraEnabled));
                    liveStreamPlayerActivity.refreshGuestTiles();
                }
                boolean videoOn = liveStreamPlayerActivity.cameraEnabled;
                int i13 = liveStreamPlayerActivity.streamId;
                // The server is told only when the stream id is positive and the token is
                // non-null. Example: stream 42 with the camera now on posts stream_id=42 and
                // is_video_on=1.
                if (i13 > 0) {
                    Session session = liveStreamPlayerActivity.session;
                    // A null session always ends in an exception, from throwUninitialized or from
                    // the throw null after it, so no request is sent.
                    if (session == null) {
                        Checks.throwUninitialized("session");
                        throw null;
                    }
                    String token = session.bearerToken();
                    if (token != null) {
                        FormBody formBody = new FormBody.Builder().add("stream_id", String.valueOf(i13)).add("is_video_on", videoOn ? "1" : "0").build();
                        // enqueue runs the request asynchronously on OkHttp's dispatcher, so this
                        // method returns before any response arrives.
                        liveStreamPlayerActivity.httpClient.newCall(ShapeFactory.buildPostRequest("Bearer ", token, HttpUrls.toHttpUrl("https://social.example/ajax/api_live.php?action=guest_cam_state"), "Authorization", formBody)).enqueue(new SilentCallback(0));
                    }
                }
                ImageLoader2.performHaptic(liveStreamPlayerActivity.getWindow().getDecorView());
                String string3 = liveStreamPlayerActivity.cameraEnabled ? liveStreamPlayerActivity.getString(2131958545) : liveStreamPlayerActivity.getString(2131958543);
                string3.getClass();
                ToastHelper.show(liveStreamPlayerActivity, string3, null, 0L, 12);
                return voidValue;
            case 11:
                if (liveStreamPlayerActivity.usesCallSession) {
                    LiveVideoManager callSession3 = liveStreamPlayerActivity.callSession;
                    if (callSession3 != null) {
                        // In call-session mode the session switches cameras and the RTC capturer
                        // is not touched.
                        callSession3.switchCamera();
                    }
                } else {
                    try {
                        RtcConnection rtcConnection3 = liveStreamPlayerActivity.rtcConnection;
                        if (rtcConnection3 != null) {
                            try {
                                CameraVideoCapturer cameraVideoCapturer = rtcConnection3.videoCapturer;
                                if (cameraVideoCapturer != null) {
                                    // Passing null gives no completion handler. Failures are
                                    // logged and do not stop the toast.
                                    cameraVideoCapturer.switchCamera(null);
                                }
                            } catch (Throwable th3) {
                                Log.w("LiveGuestMesh", "switchCamera: " + th3.getMessage());
                            }
                        }
                    } catch (Throwable unused3) {
                    }
                }
                View decorView = liveStreamPlayerActivity.getWindow().getDecorView();
                if (decorView != null) {
                    decorView.performHapticFeedback(3);
                }
                String string4 = liveStreamPlayerActivity.getString(2131958546);
                string4.getClass();
                ToastHelper.show(liveStreamPlayerActivity, string4, null, 0L, 12);
                return voidValue;
            case 12:
                int i14 = LiveStreamPlayerActivity.stableMarker;
                // Copies the share link and shows it appended to a localized prefix. Kind 23 does
                // the same without the haptic feedback.
                AppContext.copyShareLink(liveStreamPlayerActivity);
                ImageLoader2.performHaptic(liveStreamPlayerActivity.getWindow().getDecorView());
                ToastHelper.show(liveStreamPlayerActivity, BooleanHashUtils.concat(liveStreamPlayerActivity.getString(2131958516), AppContext.shareLink()), null, 0L, 12);
                return voidValue;
            case 13:
                // Needs an RTC connection or call-session mode. Without either, only an error
                // toast is shown and no state changes.
                if (liveStreamPlayerActivity.rtcConnection != null || liveStreamPlayerActivity.usesCallSession) {
                    int i15 = liveStreamPlayerActivity.streamId;
                    if (i15 > 0) {
                        Session session2 = liveStreamPlayerActivity.session;
                        if (session2 == null) {
                            Checks.throwUninitialized("session");
                            throw null;
                        }
                        String token2 = session2.bearerToken();
                        if (token2 != null) {
                            // handRaised flips before the request completes, and the callback
                            // receives the new value together with kind 4. A non-positive stream
                            // id or a null token leaves the flag untouched.
                            boolean wasRaised = liveStreamPlayerActivity.handRaised;
                            boolean raised = !wasRaised;
                            liveStreamPlayerActivity.handRaised = raised;
                            // Example: stream 42 with the hand now raised posts stream_id=42 and
                            // raised=1.
                            FormBody formBody2 = new FormBody.Builder().add("stream_id", String.valueOf(i15)).add("raised", raised ? "1" : "0").build();
                            liveStreamPlayerActivity.httpClient.newCall(ShapeFactory.buildPostRequest("Bearer ", token2, HttpUrls.toHttpUrl("https://social.example/ajax/api_live_guests.php?action=raise_hand"), "Authorization", formBody2)).enqueue(new ActivityRequestCallback(liveStreamPlayerActivity, raised, 4));
                        }
                    }
                } else {
                    String string5 = liveStreamPlayerActivity.getString(2131958736);
                    string5.getClass();
                    ToastHelper.showError(liveStreamPlayerActivity, string5);
                }
                return voidValue;
            case 14:
                // Chooses between leave and join from the current joined flag.
                if (liveStreamPlayerActivity.joined) {
                    liveStreamPlayerActivity.leave();
                } else {
                    liveStreamPlayerActivity.join();
                }
                return voidValue;
            case 15:
                // Same precondition as kind 13, but the marked flag flips at once and no server
                // call is made here.
                if (liveStreamPlayerActivity.rtcConnection != null || liveStreamPlayerActivity.usesCallSession) {
                    boolean wasMarked = liveStreamPlayerActivity.selfMarked;
                    boolean marked = !wasMarked;
                    liveStreamPlayerActivity.selfMarked = marked;
                    Session session3 = liveStreamPlayerActivity.session;
                    if (session3 == null) {
                        Checks.throwUninitialized("session");
                        throw null;
                    }
                    int userId = session3.userId();
                    // Your own user id is added when you become marked and removed when you are
                    // unmarked. A non-positive id skips the set, but the flag still flips.
                    if (userId > 0) {
                        Integer num3 = new Integer(userId);
                        HashSet hashSet = liveStreamPlayerActivity.markedUserIds;
                        if (!wasMarked) {
                            hashSet.add(num3);
                        } else {
                            hashSet.remove(num3);
                        }
                    }
                    // Tiles and controls are refreshed after the set changes, so they read the new
                    // marking.
                    liveStreamPlayerActivity.refreshGuestTiles();
                    liveStreamPlayerActivity.updateGuestControls(false);
                    try {
                        RtcConnection rtcConnection4 = liveStreamPlayerActivity.rtcConnection;
                        // The RTC connection is told whenever one exists, even in call-session
                        // mode, and its errors are swallowed.
                        if (rtcConnection4 != null) {
                            rtcConnection4.setMarked(marked);
                        }
                    } catch (Throwable unused4) {
                    }
                    ImageLoader2.performHaptic(liveStreamPlayerActivity.getWindow().getDecorView());
                    // The message is chosen from the old value, which is the inverse of the new
                    // one.
                    String string6 = wasMarked ? liveStreamPlayerActivity.getString(2131958534) : liveStreamPlayerActivity.getString(2131958536);
                    string6.getClass();
                    ToastHelper.show(liveStreamPlayerActivity, string6, null, 0L, 12);
                    // The activity is notified last, after the tiles, the connection and the toast
                    // have been updated.
                    liveStreamPlayerActivity.onSelfMarkedChanged(marked);
                } else {
                    String string7 = liveStreamPlayerActivity.getString(2131958736);
                    string7.getClass();
                    ToastHelper.showError(liveStreamPlayerActivity, string7);
                }
                return voidValue;
            case 16:
                int i17 = LiveStreamPlayerActivity.stableMarker;
                liveStreamPlayerActivity.showGifts();
                return voidValue;
            case 17:
                // Uses the on-screen title text when it is present and not blank. A missing view,
                // null text or blank text falls back to a localized default.
                int i18 = liveStreamPlayerActivity.ownerId;
                TextView textView = (TextView) liveStreamPlayerActivity.findViewById(2131363865);
                String title = null;
                if (textView != null) {
                    CharSequence viewText = textView.getText();
                    if (viewText != null) {
                        String textString = viewText.toString();
                        if (textString != null && !StringChecks.isBlank(textString)) {
                            title = textString;
                        }
                    }
                }
                if (title == null) {
                    title = liveStreamPlayerActivity.getString(2131958857);
                    title.getClass();
                }
                StreamLauncher.launch(liveStreamPlayerActivity, i18, title, false, true);
                return voidValue;
            case 18:
                int i19 = LiveStreamPlayerActivity.stableMarker;
                liveStreamPlayerActivity.showViewers();
                return voidValue;
            case 19:
                int i20 = LiveStreamPlayerActivity.stableMarker;
                // Kinds 19 and 20 open the same reactions view and differ only in the boolean
                // passed.
                liveStreamPlayerActivity.showReactions(false);
                return voidValue;
            case 20:
                int i21 = LiveStreamPlayerActivity.stableMarker;
                liveStreamPlayerActivity.showReactions(true);
                return voidValue;
            case 21:
                if (liveStreamPlayerActivity.overlayShown) {
                    liveStreamPlayerActivity.hideOverlay();
                } else {
                    liveStreamPlayerActivity.showOverlay();
                }
                return voidValue;
            case 22:
                int i22 = LiveStreamPlayerActivity.stableMarker;
                liveStreamPlayerActivity.showGifts();
                return voidValue;
            case 23:
                int i23 = LiveStreamPlayerActivity.stableMarker;
                AppContext.copyShareLink(liveStreamPlayerActivity);
                ToastHelper.show(liveStreamPlayerActivity, BooleanHashUtils.concat(liveStreamPlayerActivity.getString(2131958516), AppContext.shareLink()), null, 0L, 12);
                return voidValue;
            case 24:
                // Decided from the old value: unmuting sets volume 1.0 and muting sets 0.0. Player
                // errors are swallowed, so the toast still shows the new state.
                boolean wasMuted = liveStreamPlayerActivity.muted;
                liveStreamPlayerActivity.muted = !wasMuted;
                try {
                    Player player = liveStreamPlayerActivity.player;
                    if (player != null) {
                        player.setVolume(wasMuted ? 1.0f : 0.0f);
                    }
                } catch (Throwable unused5) {
                }
                String string8 = liveStreamPlayerActivity.muted ? liveStreamPlayerActivity.getString(2131958844) : liveStreamPlayerActivity.getString(2131958846);
                string8.getClass();
                ToastHelper.show(liveStreamPlayerActivity, string8, null, 0L, 12);
                return voidValue;
            case 25:
                int i24 = LiveStreamPlayerActivity.stableMarker;
                liveStreamPlayerActivity.showViewers();
                return voidValue;
            case 26:
                int i25 = LiveStreamPlayerActivity.stableMarker;
                // Nothing is opened when there is no pending URL.
                String url = liveStreamPlayerActivity.pendingUrl();
                if (url != null) {
                    liveStreamPlayerActivity.openUrl(url);
                }
                return voidValue;
            case 27:
                // Only the stored message list is emptied here, before the confirmation toast.
                liveStreamPlayerActivity.chatMessages.clear();
                String string9 = liveStreamPlayerActivity.getString(2131958503);
                string9.getClass();
                ToastHelper.show(liveStreamPlayerActivity, string9, null, 0L, 12);
                return voidValue;
            case 28:
                int i26 = LiveStreamPlayerActivity.stableMarker;
                liveStreamPlayerActivity.showChat();
                return voidValue;
            default:
                // Reached for every kind not matched above.
                int i27 = LiveStreamPlayerActivity.stableMarker;
                liveStreamPlayerActivity.closeStream();
                return voidValue;
        }
    }
}
