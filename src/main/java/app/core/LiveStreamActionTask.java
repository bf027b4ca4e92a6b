/*
 * Runs one of many actions on a live-stream player screen, chosen by the code given at
 * construction. Instances are passed around as Thunk callbacks, and invoke works directly on the
 * activity's fields. Mic, camera and camera-flip changes go to the LiveVideoManager in
 * chatAdapter2 when isEnded is true, and otherwise to the guestSession CallRoom. Camera and
 * hand-raise changes are also posted to the server with the session's bearer token. Most codes
 * return UnitValue.INSTANCE, but code 3 returns a list of reaction strings and code 4 a new
 * ThermalStatusMonitor.
 */
package app.core;

import ft.ImageLoader;


import ft.DialogHelper;
import app.ui.ToastHelper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.Player;

import java.util.HashSet;
import java.util.LinkedHashMap;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;

import okhttp3.FormBody;
import okhttp3.Request;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.MediaStreamTrack;
import org.webrtc.VideoCapturer;
import kotlin.jvm.internal.Intrinsics;

public final class LiveStreamActionTask implements Thunk {
    public final int action;
    public final LiveStreamPlayerActivity activity;

    public LiveStreamActionTask(LiveStreamPlayerActivity liveStreamPlayerActivity, int i2) {
        this.action = i2;
        this.activity = liveStreamPlayerActivity;
    }

    @Override
    public final Object invoke() {
        boolean z;
        int i2 = this.action;
        // string2 is the form value sent to the server. It stays "0" unless a branch sets it to
        // "1".
        String string2 = "0";
        String string6 = null;
        final LiveStreamPlayerActivity liveStreamPlayerActivity = this.activity;
        UnitValue unit = UnitValue.INSTANCE;
        switch (i2) {
            // Codes 0 and 6 both reload the stream info through loadStreamInfo2.
            case 0:
                int i4 = LiveStreamPlayerActivity.instanceCount;
                liveStreamPlayerActivity.loadStreamInfo2();
                return unit;
            case 1:
                // The isDetached guard means only the first call schedules eventListener. Later
                // calls do nothing until something else clears the flag, so no extra delayed posts
                // pile up.
                if (!liveStreamPlayerActivity.isDetached) {
                    liveStreamPlayerActivity.isDetached = true;
                    liveStreamPlayerActivity.mainHandler.postDelayed(liveStreamPlayerActivity.eventListener, liveStreamPlayerActivity.eventDelayMs);
                }
                return unit;
            case 2:
                int i5 = LiveStreamPlayerActivity.instanceCount;
                liveStreamPlayerActivity.refreshUi();
                return unit;
            case 3:
                int i6 = LiveStreamPlayerActivity.instanceCount;
                String string = liveStreamPlayerActivity.getString(R.string.live_reaction_heart);
                String string3 = liveStreamPlayerActivity.getString(R.string.live_reaction_fire);
                String string4 = liveStreamPlayerActivity.getString(R.string.live_reaction_laugh);
                // The reactions come back in a fixed order: heart, fire, laugh, sad, thumbs up,
                // thumbs down. Callers get a List here, not UnitValue.
                return CollectionsKt.listOf(new String[]{string, string3, string4, liveStreamPlayerActivity.getString(R.string.live_reaction_sad), liveStreamPlayerActivity.getString(R.string.live_reaction_thumbsup), liveStreamPlayerActivity.getString(R.string.live_reaction_thumbsdown)});
            case 4:
                int i7 = LiveStreamPlayerActivity.instanceCount;
                // Each call builds a new ThermalStatusMonitor bound to the activity.
                return new ThermalStatusMonitor(liveStreamPlayerActivity);
            case 5:
                // Toggles landscape fullscreen, hiding the listed views and restoring their saved visibility on the way back.
                int i8 = LiveStreamPlayerActivity.instanceCount;
                // orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so z is true when the
                // screen is already landscape.
                if (liveStreamPlayerActivity.getResources().getConfiguration().orientation == 2) {
                    z = true;
                } else {
                    z = true & false;
                }
                boolean z2 = !z;
                // From portrait (z false), this requests 6, sensor landscape, and sets
                // isFullscreen to true. From landscape, it requests 1, portrait, and sets
                // isFullscreen to false.
                liveStreamPlayerActivity.setRequestedOrientation(z ^ true ? 6 : 1);
                liveStreamPlayerActivity.isFullscreen = z2;
                for (int iIntValue : liveStreamPlayerActivity.fullscreenHiddenViewIds) {
                    View viewFindViewById = liveStreamPlayerActivity.findViewById(iIntValue);
                    if (viewFindViewById != null) {
                        if (z ^ true) {
                            // Each view's visibility is saved before it is hidden, so leaving
                            // fullscreen restores a view that was INVISIBLE as INVISIBLE, not
                            // VISIBLE. A view with no saved entry is left as it is on the way
                            // back.
                            liveStreamPlayerActivity.savedVisibilities.put(iIntValue, viewFindViewById.getVisibility());
                            viewFindViewById.setVisibility(View.GONE);
                        } else {
                            Number number = (Integer) liveStreamPlayerActivity.savedVisibilities.remove(Integer.valueOf(iIntValue));
                            if (number != null) {
                                viewFindViewById.setVisibility(number.intValue());
                            }
                        }
                    }
                }
                // The player layout is recalculated after the views change, so it sizes against
                // the final visibility.
                liveStreamPlayerActivity.updatePlayerLayout();
                return unit;
            case 6:
                int i9 = LiveStreamPlayerActivity.instanceCount;
                liveStreamPlayerActivity.loadStreamInfo2();
                return unit;
            case 7:
                // micEnabled is flipped first, so both the audio path and the toast below use the
                // new state.
                boolean z3 = !liveStreamPlayerActivity.micEnabled;
                liveStreamPlayerActivity.micEnabled = z3;
                if (liveStreamPlayerActivity.isEnded) {
                    LiveVideoManager cancellable = liveStreamPlayerActivity.chatAdapter2;
                    if (cancellable != null) {
                        cancellable.setMicrophoneEnabled(z3);
                    }
                } else {
                    CallRoom callRoom = liveStreamPlayerActivity.guestSession;
                    if (callRoom != null) {
                        callRoom.micEnabled = z3;
                        // Errors from the audio track are swallowed. Even then, micEnabled and
                        // callRoom.micEnabled keep the new value.
                        try {
                            MediaStreamTrack mediaStreamTrack = callRoom.audioTrack;
                            if (mediaStreamTrack != null) {
                                mediaStreamTrack.setEnabled(z3);
                            }
                        } catch (Throwable unused) {
                        }
                    }
                }
                // A short vibration and a toast with the new mic state follow, whichever path was
                // taken.
                ImageLoader.vibrateShort(liveStreamPlayerActivity.getWindow().getDecorView());
                ToastHelper.showWithDefaults(liveStreamPlayerActivity, liveStreamPlayerActivity.getString(liveStreamPlayerActivity.micEnabled ? R.string.live_mic_on : R.string.live_mic_off), null, 0L, 12);
                return unit;
            case 8:
                int i10 = LiveStreamPlayerActivity.instanceCount;
                liveStreamPlayerActivity.reportStream();
                return unit;
            case 9:
                int i11 = LiveStreamPlayerActivity.instanceCount;
                liveStreamPlayerActivity.showOptionsMenu();
                return unit;
            case 10:
                int i12 = LiveStreamPlayerActivity.instanceCount;
                // Shows a leave-the-stage confirmation. Confirming runs LiveStreamAction2 with
                // code 19.
                DialogHelper.showConfirmDialog(liveStreamPlayerActivity, liveStreamPlayerActivity.getString(R.string.live_guest_leave), liveStreamPlayerActivity.getString(R.string.live_guest_leave_msg), liveStreamPlayerActivity.getString(R.string.live_guest_leave_confirm), true, new LiveStreamAction2(liveStreamPlayerActivity, 19));
                return unit;
            case 11:
                LinkedHashMap linkedHashMap = liveStreamPlayerActivity.participants;
                // camEnabled is flipped first. The media path, the participant tile, the server
                // flag and the toast all read the new value.
                boolean z4 = !liveStreamPlayerActivity.camEnabled;
                liveStreamPlayerActivity.camEnabled = z4;
                if (liveStreamPlayerActivity.isEnded) {
                    LiveVideoManager cancellable2 = liveStreamPlayerActivity.chatAdapter2;
                    if (cancellable2 != null) {
                        cancellable2.setCameraEnabled(z4);
                    }
                } else {
                    CallRoom callRoom2 = liveStreamPlayerActivity.guestSession;
                    if (callRoom2 != null) {
                        callRoom2.cameraEnabled = z4;
                        try {
                            MediaStreamTrack mediaStreamTrack2 = callRoom2.videoTrack;
                            if (mediaStreamTrack2 != null) {
                                mediaStreamTrack2.setEnabled(z4);
                            }
                        } catch (Throwable unused2) {
                        }
                        // Besides disabling the track, capture itself is started with the stored
                        // width, height and fps, or stopped. Errors are logged under
                        // "LiveGuestMesh" and cameraEnabled keeps its new value.
                        VideoCapturer videoCapturer = callRoom2.cameraCapturer;
                        if (z4) {
                            if (videoCapturer != null) {
                                try {
                                    videoCapturer.startCapture(callRoom2.captureWidth, callRoom2.captureHeight, callRoom2.captureFps);
                                } catch (Throwable th) {
                                    StringBuilders.warn("setCamEnabled capture: ", th.getMessage(), "LiveGuestMesh");
                                }
                            }
                        } else if (videoCapturer != null) {
                            try {
                                videoCapturer.stopCapture();
                            } catch (Throwable th2) {
                                StringBuilders.warn("setCamEnabled capture: ", th2.getMessage(), "LiveGuestMesh");
                            }
                        }
                    }
                }
                // The participant under key 0 is replaced by a copy whose cam-off flag is the
                // opposite of camEnabled, and the grid is redrawn. If there is no such entry,
                // nothing is redrawn.
                LiveParticipant participant = (LiveParticipant) linkedHashMap.get(0);
                if (participant != null) {
                    linkedHashMap.put(0, LiveParticipant.withCamOff(participant, !liveStreamPlayerActivity.camEnabled));
                    liveStreamPlayerActivity.renderParticipants();
                }
                boolean z5 = liveStreamPlayerActivity.camEnabled;
                int i13 = liveStreamPlayerActivity.guestStreamId;
                // The server is told only when guestStreamId is above 0 and a token exists. An
                // unset session throws the uninitialized-property error. For example, a stream 42
                // with the camera now on posts stream_id=42 and is_video_on=1.
                if (i13 > 0) {
                    SessionStore sessionStore = liveStreamPlayerActivity.session;
                    if (sessionStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String strJ = sessionStore.getAuthToken();
                    if (strJ != null) {
                        if (z5) {
                            string2 = "1";
                        }
                        Request requestT = JsonFieldReader.authorizedPost("Bearer ", strJ, StringBuilders.builderOf("https://app.example/ajax/api_live.php?action=guest_cam_state"), "Authorization", new FormBody.Builder().add("stream_id", String.valueOf(i13)).add("is_video_on", string2).build());
                        // The request runs asynchronously, and StatsValues(0) receives its result.
                        // The local camera state has already changed either way.
                        liveStreamPlayerActivity.httpClient.newCall(requestT).enqueue(new StatsValues(0));
                    }
                }
                ImageLoader.vibrateShort(liveStreamPlayerActivity.getWindow().getDecorView());
                ToastHelper.showWithDefaults(liveStreamPlayerActivity, liveStreamPlayerActivity.getString(liveStreamPlayerActivity.camEnabled ? R.string.live_cam_on : R.string.live_cam_off), null, 0L, 12);
                return unit;
            case 12:
                // Flipping the camera passes no switch handler. In the guest path, errors are
                // logged under "LiveGuestMesh" and never reach the caller.
                if (liveStreamPlayerActivity.isEnded) {
                    LiveVideoManager cancellable3 = liveStreamPlayerActivity.chatAdapter2;
                    if (cancellable3 != null) {
                        cancellable3.switchCamera();
                    }
                } else {
                    try {
                        CallRoom callRoom3 = liveStreamPlayerActivity.guestSession;
                        if (callRoom3 != null) {
                            try {
                                CameraVideoCapturer cameraVideoCapturer = callRoom3.cameraCapturer;
                                if (cameraVideoCapturer != null) {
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
                    // Haptic feedback is used here instead of vibrateShort, and only when a decor
                    // view exists.
                    decorView.performHapticFeedback(3);
                }
                ToastHelper.showWithDefaults(liveStreamPlayerActivity, liveStreamPlayerActivity.getString(R.string.live_cam_flip), null, 0L, 12);
                return unit;
            case 13:
                int i14 = LiveStreamPlayerActivity.instanceCount;
                // Code 13 copies the link, vibrates and toasts. Code 24 does the same without the
                // vibration. When there is no share URL, the toast shows the label joined with "".
                String copiedLink = copyStreamLink(liveStreamPlayerActivity);
                ImageLoader.vibrateShort(liveStreamPlayerActivity.getWindow().getDecorView());
                ToastHelper.showWithDefaults(liveStreamPlayerActivity, StringConcat.joinStrings(liveStreamPlayerActivity.getString(R.string.live_link_copied), copiedLink), null, 0L, 12);
                return unit;
            case 14:
                // Raising a hand is allowed only with an active guestSession or when isEnded is
                // true. Otherwise only the "only on stage" message appears.
                if (liveStreamPlayerActivity.guestSession != null || liveStreamPlayerActivity.isEnded) {
                    int i15 = liveStreamPlayerActivity.guestStreamId;
                    if (i15 > 0) {
                        SessionStore sessionStore2 = liveStreamPlayerActivity.session;
                        if (sessionStore2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        String strJ2 = sessionStore2.getAuthToken();
                        if (strJ2 != null) {
                            // handRaised flips only after the stream id and token checks pass, so
                            // a missing token leaves it unchanged. The new value is sent as raised
                            // ("1" when it was down) and is also passed to HttpResponseHandler
                            // with code 4.
                            boolean z6 = liveStreamPlayerActivity.handRaised;
                            boolean z7 = !z6;
                            liveStreamPlayerActivity.handRaised = z7;
                            if (!z6) {
                                string2 = "1";
                            }
                            Request requestT2 = JsonFieldReader.authorizedPost("Bearer ", strJ2, StringBuilders.builderOf("https://app.example/ajax/api_live_guests.php?action=raise_hand"), "Authorization", new FormBody.Builder().add("stream_id", String.valueOf(i15)).add("raised", string2).build());
                            liveStreamPlayerActivity.httpClient.newCall(requestT2).enqueue(new HttpResponseHandler(liveStreamPlayerActivity, z7, 4));
                        }
                    }
                } else {
                    String string5 = liveStreamPlayerActivity.getString(R.string.live_guest_only_on_stage);
                    string5.getClass();
                    ToastHelper.showMessage(liveStreamPlayerActivity, string5);
                }
                return unit;
            case 15:
                if (liveStreamPlayerActivity.guestOverlayVisible) {
                    liveStreamPlayerActivity.hideGuestOverlay();
                } else {
                    liveStreamPlayerActivity.pickImage();
                }
                return unit;
            case 16:
                // Same stage check as code 14, but selfFlagged flips whether or not a user id or
                // token exists.
                if (liveStreamPlayerActivity.guestSession != null || liveStreamPlayerActivity.isEnded) {
                    boolean z8 = liveStreamPlayerActivity.selfFlagged;
                    boolean z9 = !z8;
                    liveStreamPlayerActivity.selfFlagged = z9;
                    SessionStore sessionStore3 = liveStreamPlayerActivity.session;
                    if (sessionStore3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    int iK = sessionStore3.getUserId();
                    // The user's own id joins flaggedUserIds when the flag turns on and leaves it
                    // when the flag turns off. A user id of 0 or below skips the set but still
                    // redraws.
                    if (iK > 0) {
                        HashSet hashSet = liveStreamPlayerActivity.flaggedUserIds;
                        Integer num = iK;
                        if (!z8) {
                            hashSet.add(num);
                        } else {
                            hashSet.remove(num);
                        }
                    }
                    liveStreamPlayerActivity.renderParticipants();
                    liveStreamPlayerActivity.refreshGrid(false);
                    try {
                        CallRoom callRoom4 = liveStreamPlayerActivity.guestSession;
                        if (callRoom4 != null) {
                            // The new state is sent over the CallRoom, and errors there are
                            // ignored. The toast uses the hand-on text when the flag was just set.
                            callRoom4.sendAwayState(z9);
                        }
                    } catch (Throwable unused4) {
                    }
                    ImageLoader.vibrateShort(liveStreamPlayerActivity.getWindow().getDecorView());
                    ToastHelper.showWithDefaults(liveStreamPlayerActivity, liveStreamPlayerActivity.getString(!z8 ? R.string.live_hand_on : R.string.live_hand_off), null, 0L, 12);
                    // onSelfFlagChanged runs last, after the local set, grid and room state are
                    // all updated.
                    liveStreamPlayerActivity.onSelfFlagChanged(z9);
                } else {
                    String string7 = liveStreamPlayerActivity.getString(R.string.live_guest_only_on_stage);
                    string7.getClass();
                    ToastHelper.showMessage(liveStreamPlayerActivity, string7);
                }
                return unit;
            case 17:
                int i16 = LiveStreamPlayerActivity.instanceCount;
                // Codes 17 and 23 both close the panel.
                liveStreamPlayerActivity.closePanel();
                return unit;
            case 18:
                int i17 = liveStreamPlayerActivity.streamId;
                // The invite title is the tvTitle text when the view exists and its text is not
                // blank. Any missing view, null text or blank text falls back to app_name. For
                // example, a title of " " gives app_name.
                TextView textView = (TextView) liveStreamPlayerActivity.findViewById(R.id.tvTitle);
                if (textView != null) {
                    CharSequence text = textView.getText();
                    if (text != null) {
                        String string8 = text.toString();
                        if (string8 != null) {
                            if (!StringUtils.isBlank(string8)) {
                                string6 = string8;
                            }
                            if (string6 == null) {
                                string6 = liveStreamPlayerActivity.getString(R.string.app_name);
                                string6.getClass();
                            }
                        } else {
                            string6 = liveStreamPlayerActivity.getString(R.string.app_name);
                            string6.getClass();
                        }
                    } else {
                        string6 = liveStreamPlayerActivity.getString(R.string.app_name);
                        string6.getClass();
                    }
                } else {
                    string6 = liveStreamPlayerActivity.getString(R.string.app_name);
                    string6.getClass();
                }
                // The invite dialog gets streamId, which can differ from the guestStreamId used by
                // the server calls above.
                FriendInviteHelper.showInviteDialog(liveStreamPlayerActivity, i17, string6, false, true);
                return unit;
            case 19:
                int i18 = LiveStreamPlayerActivity.instanceCount;
                // Codes 19 and 26 both open sharing.
                liveStreamPlayerActivity.shareStream();
                return unit;
            case 20:
                int i19 = LiveStreamPlayerActivity.instanceCount;
                // Code 20 unpins and code 21 pins.
                liveStreamPlayerActivity.setPinned(false);
                return unit;
            case 21:
                int i20 = LiveStreamPlayerActivity.instanceCount;
                liveStreamPlayerActivity.setPinned(true);
                return unit;
            case 22:
                // On stage, this shows the stream info. Off stage, it requests a guest slot
                // instead.
                if (liveStreamPlayerActivity.isOnStage) {
                    liveStreamPlayerActivity.showStreamInfo();
                } else {
                    liveStreamPlayerActivity.requestGuestSlot();
                }
                return unit;
            case 23:
                int i21 = LiveStreamPlayerActivity.instanceCount;
                liveStreamPlayerActivity.closePanel();
                return unit;
            case 24:
                int i22 = LiveStreamPlayerActivity.instanceCount;
                String copiedLink2 = copyStreamLink(liveStreamPlayerActivity);
                ToastHelper.showWithDefaults(liveStreamPlayerActivity, StringConcat.joinStrings(liveStreamPlayerActivity.getString(R.string.live_link_copied), copiedLink2), null, 0L, 12);
                return unit;
            case 25:
                // hasNotice flips. If it was false, the player volume goes to 0 and the sound-off
                // toast shows. If it was true, the volume goes back to 1. Errors from the player
                // are ignored.
                boolean z10 = liveStreamPlayerActivity.hasNotice;
                liveStreamPlayerActivity.hasNotice = !z10;
                try {
                    Player player = liveStreamPlayerActivity.player;
                    if (player != null) {
                        player.setVolume(!z10 ? 0.0f : 1.0f);
                    }
                } catch (Throwable unused5) {
                }
                ToastHelper.showWithDefaults(liveStreamPlayerActivity, liveStreamPlayerActivity.getString(liveStreamPlayerActivity.hasNotice ? R.string.live_sound_off : R.string.live_sound_on), null, 0L, 12);
                return unit;
            case 26:
                int i23 = LiveStreamPlayerActivity.instanceCount;
                liveStreamPlayerActivity.shareStream();
                return unit;
            case 27:
                int i24 = LiveStreamPlayerActivity.instanceCount;
                String strBuildShareUrl = liveStreamPlayerActivity.buildShareUrl();
                // A null share URL opens nothing and shows no message.
                if (strBuildShareUrl != null) {
                    liveStreamPlayerActivity.openExternalUrl(strBuildShareUrl);
                }
                return unit;
            case 28:
                // Clears all of blockedIds2 and confirms with a toast.
                liveStreamPlayerActivity.blockedIds2.clear();
                ToastHelper.showWithDefaults(liveStreamPlayerActivity, liveStreamPlayerActivity.getString(R.string.live_report_blocked), null, 0L, 12);
                return unit;
            default:
                // Code 8 and any code not listed all report the stream.
                int i25 = LiveStreamPlayerActivity.instanceCount;
                liveStreamPlayerActivity.reportStream();
                return unit;
        }
    }

    /** Puts the stream's share link on the clipboard and returns it ("" when there is none). */
    private static String copyStreamLink(LiveStreamPlayerActivity activity) {
        String url = activity.buildShareUrl();
        if (url == null) {
            return "";
        }
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(android.content.ClipData.newPlainText("live_link", url));
        }
        return url;
    }
}
