/*
 * Steps run by a RefreshTask2 runnable, one static method per kind, each casting the runnable's
 * target to the object it serves. runKind1 drives a bottom sheet's settle frame by frame. runKind2
 * is a once-a-second watchdog for an encrypted call session. runKind22 presses a text field's end
 * icon. runKind23 checks every second whether live captions still read their audio, and runKind24
 * advances a voice recorder timer every 200 ms. Each repeating step continues only by re-posting
 * self with postDelayed on the target's handler, so returning without posting ends its loop.
 */
package app.core;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * Cases 1, 2, 22, 23 and 24 of RefreshTask2.run(), moved out unchanged (the runnable passed in as
 * self, for its target and for re-posting): written for other versions of their screens. Case 1
 * needs SettlingTracker and BottomSheetBehavior fields Q/P, case 2 TrackInfo.labelStabilizedAt and
 * enabledAt, case 22 TextInputLayout.d, case 23 LiveCaptionManager.lock/pendingBytes/activity/
 * showNotice/mainHandler (its tick is PeriodicTask2 23), case 24 RecorderState, ComposeAppDeps and
 * VoiceRecorderSheet.startedAt (its tick is the sheet's own tickRunnable); these names exist
 * nowhere. Nothing creates those kinds. Left out of the build.
 */
final class RefreshTask2Other {
    private RefreshTask2Other() {
    }

    static void runKind1(RefreshTask2 self) {
        Object obj = self.target;
                SettlingTracker settlingTracker = (SettlingTracker) obj;
                // isPosted is cleared first so that the postUpdate call below, or a later one, can
                // schedule a new frame.
                settlingTracker.isPosted = false;
                BottomSheetBehavior<?> bottomSheetBehavior = (BottomSheetBehavior) settlingTracker.behavior;
                ViewDragHelper viewDragHelper = bottomSheetBehavior.Q;
                // continueSettling(true) returns true while the view is still moving; a null
                // helper counts as finished.
                if (viewDragHelper == null || !viewDragHelper.continueSettling(true)) {
                    int i4 = bottomSheetBehavior.P;
                    // Once settling is over, the final state is applied only when P is still 2;
                    // any other value is left as it is.
                    if (i4 == 2) {
                        bottomSheetBehavior.u(settlingTracker.targetState);
                    }
                } else {
                    // Still moving, so another pass of this step is scheduled toward the same
                    // target state.
                    settlingTracker.postUpdate(settlingTracker.targetState);
                }
    }

    static void runKind2(RefreshTask2 self) {
        Object obj = self.target;
                E2eeCallSession e2eeCallSession = (E2eeCallSession) obj;
                LinkedHashMap peers = e2eeCallSession.peers;
                // A closed session does nothing, and because the re-post at the end is skipped
                // this also ends the tick.
                if (!e2eeCallSession.closed) {
                    // The hello resend applies only to the initiator, with no terminal reason yet
                    // and a nonzero capStartMillis, and at most once per 2000 ms through
                    // lastPingAt.
                    if (e2eeCallSession.initiator && e2eeCallSession.terminalReason.length() <= 0 && e2eeCallSession.capStartMillis != 0L) {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - e2eeCallSession.lastPingAt >= 2000L) {
                            Collection values = peers.values();
                            values.getClass();
                            // Re-send the hello while some peer still has neither data nor a subtitle within 15 s
                            boolean waiting = false;
                            for (Object value : values) {
                                TrackInfo trackInfo = (TrackInfo) value;
                                // Example: capStartMillis 10000, labelStabilizedAt 12000, now
                                // 20000 gives 8000, which is within 15000, so the peer still
                                // counts as waiting; at now 28000 the gap is 16000 and it no
                                // longer does.
                                if (!trackInfo.hasData && trackInfo.subtitle.length() == 0
                                        && currentTimeMillis - Math.max(trackInfo.labelStabilizedAt, e2eeCallSession.capStartMillis) <= 15000L) {
                                    waiting = true;
                                    break;
                                }
                            }
                            if (waiting) {
                                e2eeCallSession.lastPingAt = currentTimeMillis;
                                e2eeCallSession.sendSignal(e2eeCallSession.buildHello());
                            }
                        }
                    }
                    if (e2eeCallSession.state == ContractStatus.AKTIV) {
                        long currentTimeMillis2 = System.currentTimeMillis();
                        // The decrypt check runs only when lastEnabledAt is at least 5000 ms back.
                        // A peer enabled for 5 s or more whose duration is nonzero and at least
                        // 4000 ms old triggers one report and disables the session, and the break
                        // stops at that first peer.
                        if (currentTimeMillis2 - e2eeCallSession.lastEnabledAt >= 5000L) {
                            for (Object value : peers.values()) {
                                value.getClass();
                                TrackInfo trackInfo2 = (TrackInfo) value;
                                if (trackInfo2.enabled && trackInfo2.enabledAt != 0L && currentTimeMillis2 - trackInfo2.enabledAt >= 5000L
                                        && trackInfo2.duration != 0L && currentTimeMillis2 - trackInfo2.duration >= 4000L) {
                                    e2eeCallSession.reportOutcome("e2ee_decrypt_fail", "decrypt");
                                    e2eeCallSession.disableWithReason("decrypt");
                                    break;
                                }
                            }
                        }
                    }
                    // recomputeState runs on every tick while the session is open, after both
                    // checks, and then the next tick is due in one second.
                    e2eeCallSession.recomputeState();
                    e2eeCallSession.mainHandler.postDelayed(self, 1000L);
                }
    }

    static void runKind22(RefreshTask2 self) {
        Object obj = self.target;
                View endIconView = ((TextInputLayout) obj).d.h;
                // jumpDrawablesToCurrentState after the click shows the icon's new state without
                // an animated transition.
                endIconView.performClick();
                endIconView.jumpDrawablesToCurrentState();
    }

    static void runKind23(RefreshTask2 self) {
        Object obj = self.target;
        boolean z;
                // Without running set there is no re-post, so the check loop stops.
                if (((LiveCaptionManager) obj).running) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    LiveCaptionManager liveCaptionManager = (LiveCaptionManager) self.target;
                    synchronized (liveCaptionManager.lock) {
                        // Reads the counters under lock. It is a stall only when eagainCount > 0
                        // and both lastWriteTime and pendingBytes lie more than 5000 ms back; e.g.
                        // now 20000, lastWriteTime 14000, pendingBytes 14500 give 6000 and 5500,
                        // so z is true.
                        if (liveCaptionManager.eagainCount <= 0 || elapsedRealtime - liveCaptionManager.lastWriteTime <= 5000) {
                            z = false;
                        } else if (elapsedRealtime - liveCaptionManager.pendingBytes > 5000) {
                            z = true;
                        } else {
                            z = false;
                        }
                    }
                    // On a stall the captions stop, a notice shows, the error listener (if set)
                    // gets an empty string, and no further check is posted; otherwise the next
                    // check is in 1000 ms.
                    if (z) {
                        Log.w("FT_CALL_CC_ME", "Erkenner liest die Tonquelle nicht -> aus");
                        ((LiveCaptionManager) self.target).stopCaptions();
                        LiveCaptionManager liveCaptionManager2 = (LiveCaptionManager) self.target;
                        String string2 = liveCaptionManager2.activity.getString(2131963337);
                        string2.getClass();
                        LiveCaptionManager.showNotice(liveCaptionManager2, string2, false, null, 12);
                        ValueTransform valueTransform = ((LiveCaptionManager) self.target).errorListener;
                        if (valueTransform != null) {
                            valueTransform.invoke("");
                        }
                    } else {
                        ((LiveCaptionManager) self.target).mainHandler.postDelayed(self, 1000L);
                    }
                }
    }

    static void runKind24(RefreshTask2 self) {
        Object obj = self.target;
                VoiceRecorderSheet voiceRecorderSheet = (VoiceRecorderSheet) obj;
                // Ticks only while the sheet is added and RECORDING; any other state ends the
                // loop.
                if (voiceRecorderSheet.isAdded() && voiceRecorderSheet.state == RecorderState.RECORDING) {
                    // Integer division gives whole seconds since startedAt, e.g. 125400 ms elapsed
                    // shows as 125.
                    int elapsedSeconds = (int) ((SystemClock.elapsedRealtime() - voiceRecorderSheet.startedAt) / 1000L);
                    voiceRecorderSheet.updateTimer(elapsedSeconds);
                    // At 120 s the recording stops with a warning and no re-post. Before that the
                    // check repeats every 200 ms, so the shown second updates within 200 ms of
                    // being reached.
                    if (elapsedSeconds >= 120) {
                        voiceRecorderSheet.stopRecording();
                        Context context = voiceRecorderSheet.getContext();
                        String string3 = voiceRecorderSheet.getString(2131962073);
                        string3.getClass();
                        ComposeAppDeps.showWarning(context, string3);
                    } else {
                        voiceRecorderSheet.handler.postDelayed(self, 200L);
                    }
                }
    }
}
