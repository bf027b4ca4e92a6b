/*
 * Tracks named reasons that currently hold the audio route, and resets AudioManager state once
 * none remain. addReason and releaseReason change a shared LinkedHashSet under its own lock. When
 * the last reason is released, resetAudio runs with the reason prefixed by "frei:", and
 * resetAudioIfIdle resets only when the set is already empty. resetAudio picks a plan from the
 * audio mode, the API level and the reason prefix, wraps each step in its own try, and records a
 * log line.
 */
package app.core;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import java.util.LinkedHashSet;
import kotlin.text.StringsKt;

public abstract class AudioSessionHelper {
    /**
     * A set, so duplicates collapse: adding "call" twice and releasing it once leaves the set
     * empty and triggers a reset.
     */
    public static final LinkedHashSet reasons = new LinkedHashSet();
    public static volatile boolean resetPending = false;
    /**
     * Holds the log line of the last reset that found an AudioManager. It stays "" until then and
     * is volatile so other threads see the latest value.
     */
    public static volatile String lastResetReason = "";

    public static final void addReason(String str) {
        str.getClass();
        LinkedHashSet linkedHashSet = reasons;
        synchronized (linkedHashSet) {
            linkedHashSet.add(str);
        }
    }

    public static final void releaseReason(Context context, String str) {
        context.getClass();
        str.getClass();
        LinkedHashSet linkedHashSet = reasons;
        boolean zIsEmpty;
        // Removing the reason and checking for empty happen under one lock, so no add can slip in
        // between. The reset itself runs outside the lock.
        synchronized (linkedHashSet) {
            linkedHashSet.remove(str);
            zIsEmpty = linkedHashSet.isEmpty();
        }
        if (zIsEmpty) {
            resetAudio(context, "frei:".concat(str));
        }
    }

    public static final void resetAudio(Context context, String str) {
        context.getClass();
        // The application context is used so no Activity is kept. Failures in
        // AppContextHolder.init are ignored so the reset still runs.
        Context applicationContext = context.getApplicationContext();
        try {
            applicationContext.getClass();
            AppContextHolder.init(applicationContext);
        } catch (Throwable unused) {
        }
        AudioManager audioManager = null;
        try {
            Object systemService = applicationContext.getSystemService("audio");
            if (systemService instanceof AudioManager) {
                audioManager = (AudioManager) systemService;
            }
        } catch (Throwable unused2) {
        }
        // Without an AudioManager nothing is changed and lastResetReason keeps its old value.
        if (audioManager != null) {
            // If getMode throws, mode stays 0 (MODE_NORMAL) and the reset is planned as if audio
            // were idle.
            int mode = 0;
            try {
                mode = audioManager.getMode();
            } catch (Throwable unused3) {
            }
            int i = Build.VERSION.SDK_INT;
            // z is true for reasons passed in by releaseReason ("frei:") and for those starting
            // with "ende:".
            boolean z = StringsKt.startsWith(str, "frei:", false) || StringsKt.startsWith(str, "ende:", false);
            // Calls in progress only get the communication device cleared; otherwise the audio route is reset
            CallPlanState callPlanState = (mode == 2 || mode == 4 || mode == 5 || mode == 1) ? new CallPlanState(false, i >= 31, false, false, false) : (i >= 31 || z || mode != 3) ? new CallPlanState(mode != 0, i >= 31, true, true, z || mode == 0) : new CallPlanState(false, false, false, false, false);
            StringBuilder sb = new StringBuilder("grund=");
            sb.append(str);
            sb.append(" modus=");
            sb.append(mode);
            if (callPlanState.deviceDeletion) {
                int i2 = Build.VERSION.SDK_INT;
                if (i2 >= 31) {
                    try {
                        // clearCommunicationDevice exists only from API 31. It is called, and
                        // logged, only when a device is actually set.
                        if (audioManager.getCommunicationDevice() != null) {
                            audioManager.clearCommunicationDevice();
                            sb.append(" geraet=geloescht");
                        }
                    } catch (Throwable unused4) {
                    }
                }
            }
            if (callPlanState.scoOff) {
                try {
                    if (audioManager.isBluetoothScoOn()) {
                        sb.append(" sco=aus");
                    }
                } catch (Throwable unused5) {
                }
                // SCO is stopped and switched off even when isBluetoothScoOn reports false. Each
                // call has its own try, so one failure does not skip the next.
                try {
                    audioManager.stopBluetoothSco();
                } catch (Throwable unused6) {
                }
                try {
                    audioManager.setBluetoothScoOn(false);
                } catch (Throwable unused7) {
                }
            }
            if (callPlanState.speakerOff) {
                try {
                    if (audioManager.isSpeakerphoneOn()) {
                        audioManager.setSpeakerphoneOn(false);
                        sb.append(" lautsprecher=aus");
                    }
                } catch (Throwable unused8) {
                }
            }
            if (callPlanState.micOn) {
                try {
                    if (audioManager.isMicrophoneMute()) {
                        audioManager.setMicrophoneMute(false);
                        sb.append(" mikro=an");
                    }
                } catch (Throwable unused9) {
                }
            }
            if (callPlanState.normalMode) {
                try {
                    audioManager.setMode(0);
                    sb.append(" -> NORMAL");
                } catch (Throwable unused10) {
                }
            }
            // The line holds only the steps that actually changed something, after the reason and
            // the mode.
            lastResetReason = sb.toString();
            try {
                LiveDiagnostics diagnostics = LiveDiagnostics.INSTANCE;
                LiveDiagnostics.event("audioReset", lastResetReason);
            } catch (Throwable unused11) {
            }
        }
    }

    public static final void resetAudioIfIdle(Context context, String str) {
        context.getClass();
        LinkedHashSet linkedHashSet = reasons;
        boolean zIsEmpty;
        synchronized (linkedHashSet) {
            zIsEmpty = linkedHashSet.isEmpty();
        }
        if (zIsEmpty) {
            resetAudio(context, str);
        }
    }
}
