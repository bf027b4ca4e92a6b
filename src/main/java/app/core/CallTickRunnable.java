/*
 * Implements two self-rescheduling polls for a call screen, chosen by kind. Kind 0 writes a
 * session heartbeat timestamp into shared preferences. Any other kind watches the system audio
 * mode, putting the call on hold while a regular phone call is active and resuming it afterwards.
 * Both repost themselves on the activity's mainHandler and stop once the call has ended or the
 * activity is destroyed; kind 0 also stops when the activity is finishing. Hold state lives in the
 * activity's isOnHold flag, so each transition acts once however many ticks observe it.
 */
package app.core;

import android.media.AudioManager;

import me.velrator.friendstime.LiveKitCallActivity;

import org.json.JSONObject;

public final class CallTickRunnable implements Runnable {
    public final int kind;
    public final LiveKitCallActivity activity;

    public CallTickRunnable(LiveKitCallActivity liveKitCallActivity, int i) {
        this.kind = i;
        this.activity = liveKitCallActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                LiveKitCallActivity liveKitCallActivity = this.activity;
                // Once any of these conditions holds, the runnable is not reposted, which ends the
                // heartbeat loop.
                if (!liveKitCallActivity.isFinishing() && !liveKitCallActivity.isDestroyed() && !liveKitCallActivity.callEnded) {
                    String string = liveKitCallActivity.getApplicationContext().getSharedPreferences("ft_laufende_sitzung", 0).getString("anruf_raum", "");
                    if (string == null) {
                        string = "";
                    }
                    // Heartbeat for the running call session, only while a room is stored
                    if (!StringUtils.isBlank(string)) {
                        liveKitCallActivity.getApplicationContext().getSharedPreferences("ft_laufende_sitzung", 0).edit().putLong("anruf_puls", System.currentTimeMillis()).apply();
                    }
                    // Reposts even when no room is stored, so a room saved later still gets
                    // heartbeats on a later tick.
                    liveKitCallActivity.mainHandler.postDelayed(this, liveKitCallActivity.heartbeatIntervalMs);
                }
                return;
            default:
                LiveKitCallActivity liveKitCallActivity2 = this.activity;
                // Unlike kind 0, isFinishing is not checked here, so polling continues until the
                // activity is destroyed or callEnded is set.
                if (!liveKitCallActivity2.callEnded && !liveKitCallActivity2.isDestroyed()) {
                    LiveKitCallActivity liveKitCallActivity3 = this.activity;
                    checkHold:
                    {
                        int mode;
                        try {
                            Object systemService = liveKitCallActivity3.getSystemService("audio");
                            systemService.getClass();
                            mode = ((AudioManager) systemService).getMode();
                        } catch (Throwable th) {
                            // If the audio service or its mode cannot be read, the hold logic is
                            // skipped for this tick, but polling still continues below.
                            break checkHold;
                        }
                        // Modes 2, 4 and 5: a regular phone call (in call, call screening, call redirect) is active
                        boolean z2 = mode == 2 || mode == 4 || mode == 5;
                        // Entering hold sets the flag first, then turns the camera off. The
                        // microphone goes off only when connected with mic permission. A hold
                        // event with "an" true is then sent through the engine, and a status pill
                        // is shown. Each engine call has its own try block, so one failure does
                        // not skip the rest.
                        if (z2 && !liveKitCallActivity3.isOnHold) {
                            liveKitCallActivity3.isOnHold = true;
                            try {
                                LiveVideoManager callServiceApi = liveKitCallActivity3.rtcEngine;
                                if (callServiceApi != null) {
                                    callServiceApi.setCameraEnabled(false);
                                }
                            } catch (Throwable th1) {
                            }
                            if (liveKitCallActivity3.connected && liveKitCallActivity3.micAllowed) {
                                try {
                                    LiveVideoManager callServiceApi2 = liveKitCallActivity3.rtcEngine;
                                    if (callServiceApi2 != null) {
                                        callServiceApi2.setMicrophoneEnabled(false);
                                    }
                                } catch (Throwable th2) {
                                }
                            }
                            try {
                                LiveVideoManager callServiceApi3 = liveKitCallActivity3.rtcEngine;
                                if (callServiceApi3 != null) {
                                    String jSONObject = new JSONObject().put("type", "hold").put("an", true).toString();
                                    jSONObject.getClass();
                                    callServiceApi3.sendEvent(jSONObject);
                                }
                            } catch (Throwable th3) {
                            }
                            String string2 = liveKitCallActivity3.getString(2131963282);
                            string2.getClass();
                            liveKitCallActivity3.setStatusPill(AppUtils4.colorRes(2131099882), string2, 0L);
                        } else if (!z2 && liveKitCallActivity3.isOnHold) {
                            liveKitCallActivity3.isOnHold = false;
                            if (!liveKitCallActivity3.callEnded && !liveKitCallActivity3.isFinishing() && !liveKitCallActivity3.isDestroyed() && liveKitCallActivity3.rtcEngine != null) {
                                try {
                                    Object systemService2 = liveKitCallActivity3.getSystemService("audio");
                                    systemService2.getClass();
                                    AudioManager audioManager = (AudioManager) systemService2;
                                    // Mode 3: in communication (VoIP)
                                    if (audioManager.getMode() != 3) {
                                        audioManager.setMode(3);
                                    }
                                } catch (Throwable th4) {
                                }
                                try {
                                    AppContextHolder.init(liveKitCallActivity3);
                                    try {
                                        AudioManager.OnAudioFocusChangeListener audioFocusHandler = AppContextHolder.focusListener;
                                        if (audioFocusHandler != null) {
                                            // Requests focus for STREAM_VOICE_CALL (0) with
                                            // AUDIOFOCUS_GAIN (1), passing the stored listener
                                            // when there is one.
                                            AppContextHolder.getAudioManager(liveKitCallActivity3).requestAudioFocus(audioFocusHandler, 0, 1);
                                        } else {
                                            AppContextHolder.getAudioManager(liveKitCallActivity3).requestAudioFocus(null, 0, 1);
                                        }
                                    } catch (Throwable th5) {
                                    }
                                    // Runs even if the focus request throws, since that request
                                    // has its own inner try block.
                                    AppContextHolder.resumeAudio(liveKitCallActivity3);
                                } catch (Throwable th6) {
                                }
                                try {
                                    LiveVideoManager callServiceApi4 = liveKitCallActivity3.rtcEngine;
                                    if (callServiceApi4 != null) {
                                        // The camera returns to the user's own cameraOn choice
                                        // rather than simply being switched on.
                                        callServiceApi4.setCameraEnabled(liveKitCallActivity3.cameraOn);
                                    }
                                } catch (Throwable th7) {
                                }
                                // The microphone comes back only if connected, allowed and not
                                // muted by the user, so a user mute survives the hold.
                                if (liveKitCallActivity3.connected && liveKitCallActivity3.micAllowed && !liveKitCallActivity3.userMuted) {
                                    try {
                                        LiveVideoManager callServiceApi5 = liveKitCallActivity3.rtcEngine;
                                        if (callServiceApi5 != null) {
                                            callServiceApi5.setMicrophoneEnabled(true);
                                        }
                                    } catch (Throwable th8) {
                                    }
                                }
                                try {
                                    LiveVideoManager callServiceApi6 = liveKitCallActivity3.rtcEngine;
                                    if (callServiceApi6 != null) {
                                        String jSONObject2 = new JSONObject().put("type", "hold").put("an", false).toString();
                                        jSONObject2.getClass();
                                        callServiceApi6.sendEvent(jSONObject2);
                                    }
                                } catch (Throwable th9) {
                                }
                                // A pinned status pill stays visible; otherwise the hold pill is
                                // hidden before the resume toast appears.
                                if (!liveKitCallActivity3.statusPinned) {
                                    liveKitCallActivity3.hideStatusPill();
                                }
                                String string3 = liveKitCallActivity3.getString(2131963281);
                                string3.getClass();
                                liveKitCallActivity3.showToast(string3);
                            }
                        }
                    }
                    // A fixed 2000 ms polling interval, independent of heartbeatIntervalMs; this
                    // line is also reached when reading the audio mode failed.
                    this.activity.mainHandler.postDelayed(this, 2000L);
                }
                return;
        }
    }
}
