/*
 * Runs one of several background jobs on a handler, picked by the kind passed at construction,
 * with state kept in static fields of other classes. Most jobs re-post this same instance with
 * postDelayed while a guard holds, which forms a loop that stops once the guard fails. Those jobs
 * are the presence heartbeat (0), incoming-call polling (1), torch blinking (2), the location-card
 * ticker (4), location pings (11), slow-frame checks (15) and the wellbeing reminder (any kind
 * outside 0 to 15). Kinds 12 to 14 make one pass over the NetworkMonitor listeners, and kinds 3
 * and 5 to 10 do nothing.
 */
package app.core;
import ft.ParserConfig;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Iterator;

import me.velrator.friendstime.CallNotifier;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.SignalSocket;

import okhttp3.FormBody;
import okhttp3.Request;

public final class PeriodicTask implements Runnable {
    public final int kind;

    public PeriodicTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Context context = AppGlobals.appContext;
                if (context != null) {
                    // The heartbeat is sent only when presence is enabled and a token can be
                    // read. Rescheduling below does not depend on it.
                    if (PresenceSettings.isEnabled(context)) {
                        String readField = DrawableFactory.readField(context);
                        if (readField != null) {
                            // The token from DrawableFactory goes in a Bearer header on an empty
                            // POST. The call is kept in AppGlobals.activeCall and its reply goes
                            // to a FamilyFetchCallback.
                            Request request = StringBuilders.newRequestBuilder("https://social-app.example/ajax/activity_status.php?action=heartbeat").header("Authorization", "Bearer ".concat(readField)).post(new FormBody.Builder().build()).build();
                            okhttp3.Call newCall = HttpClientProvider.instance.getDefaultClient(context).newCall(request);
                            AppGlobals.activeCall = newCall;
                            newCall.enqueue(new FamilyFetchCallback(context, 0));
                        }
                    }
                    if (AppGlobals.connected) {
                        long intervalMillis = PresenceSettings.getIntervalMillis(context);
                        // The configured interval is capped at 55 s: 90000 ms gives 55000, while
                        // 30000 stays 30000. The loop ends when appContext is null or
                        // AppGlobals.connected is false.
                        AppGlobals.mainHandler.postDelayed(this, intervalMillis > 55000L ? 55000L : intervalMillis);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                CallNotifier.pollIncomingCalls();
                if (CallNotifier.enabled) {
                    // Polls every 4 s while the signal socket is down and every 60 s while it is
                    // connected; the loop ends once CallNotifier.enabled is false.
                    CallNotifier.mainHandler.postDelayed(this, !SignalSocket.INSTANCE.isConnected() ? 4000 : 60000);
                    return;
                }
                return;
            case 2:
                if (FlashlightController.torchOn) {
                    int i = FlashlightController.pulseStep;
                    // Starting from 0, steps 1 to 12 turn the torch on at odd steps and off at
                    // even ones, each state lasting 400 ms, which gives six flashes. The next run,
                    // at 12, stops the blink, clears torchOn and resets the step to 0.
                    if (i >= 12) {
                        FlashlightController.handler.removeCallbacks(FlashlightController.blinkTask);
                        FlashlightController.torchOn = false;
                        FlashlightController.pulseStep = 0;
                        try {
                            CameraManager cameraManager = FlashlightController.cameraManager;
                            if (cameraManager != null) {
                                String str = FlashlightController.flashCameraId;
                                if (str != null) {
                                    cameraManager.setTorchMode(str, false);
                                    return;
                                }
                                return;
                            }
                            return;
                        } catch (Throwable unused) {
                            return;
                        }
                    } else {
                        FlashlightController.pulseStep = i + 1;
                        boolean z = FlashlightController.pulseStep % 2 == 1;
                        // A failing setTorchMode is ignored, so the pulse keeps stepping even
                        // without a usable camera.
                        try {
                            CameraManager cameraManager2 = FlashlightController.cameraManager;
                            if (cameraManager2 != null) {
                                String str2 = FlashlightController.flashCameraId;
                                if (str2 != null) {
                                    cameraManager2.setTorchMode(str2, z);
                                }
                            }
                        } catch (Throwable unused2) {
                        }
                        FlashlightController.handler.postDelayed(this, 400);
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                return;
            case 4: {
                // Collected views are skipped. The first visible view tagged with an Integer user
                // id whose share is active, or has no state, runs one tick and re-posts the ticker
                // one second later.
                Iterator iterator = ParserConfig.boundViews.iterator();
                while (iterator.hasNext()) {
                    View view = (View) ((WeakReference) iterator.next()).get();
                    if (view == null) {
                        continue;
                    }
                    Object tag = view.getTag();
                    Integer num = tag instanceof Integer ? (Integer) tag : null;
                    if (num != null && ParserConfig.isViewVisible(view)) {
                        LocationState shareState = (LocationState) ParserConfig.locationsByUser.get(num);
                        // cards whose share has ended don't keep the ticker alive
                        if (shareState != null && !shareState.active) {
                            continue;
                        }
                        ParserConfig.tick();
                        ParserConfig.mainHandler.postDelayed(this, 1000);
                        return;
                    }
                }
                // No card qualified, so the flag is cleared as the loop ends here without a
                // re-post.
                ParserConfig.tickScheduled = false;
                return;
            }
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                break;
            case 11:
                if (LocationPinger.scheduled) {
                    // The ping time is recorded before sending. Pings repeat every 900000 ms, that
                    // is 15 minutes, while LocationPinger.scheduled holds and a context is set.
                    LocationPinger.lastPingTime = SystemClock.elapsedRealtime();
                    Context pingContext = LocationPinger.appContext;
                    if (pingContext != null) {
                        LocationPinger.sendLocationPing(pingContext);
                        LocationPinger.mainHandler.postDelayed(this, 900000);
                    }
                    return;
                }
                return;
            case 12:
                for (Object listener3 : NetworkMonitor.listeners) {
                    StepListener stepListener3 = (StepListener) listener3;
                    // Each listener runs in its own try, so one that throws is logged under
                    // NetworkMonitor and the rest are still called.
                    try {
                        stepListener3.onReady();
                    } catch (Throwable th3) {
                        StringBuilders.logMessage("listener failed: ", th3.getMessage(), "NetworkMonitor");
                    }
                }
                return;
            case 13:
                for (Object listener4 : NetworkMonitor.listeners) {
                    StepListener stepListener4 = (StepListener) listener4;
                    try {
                        stepListener4.onComplete();
                    } catch (Throwable th4) {
                        StringBuilders.logMessage("listener failed: ", th4.getMessage(), "NetworkMonitor");
                    }
                }
                return;
            case 14:
                // listeners are only walked here; no callback is invoked
                for (Object listener5 : NetworkMonitor.listeners) {
                }
                return;
            case 15:
                LazyValue synchronizedLazy = ColdStartMonitor.warmStartLazy;
                // With a zero total the ratio is skipped, which avoids dividing by zero, and the
                // counters are only reset.
                if (ColdStartMonitor.lastPausedTime == 0) {
                    SystemClock.elapsedRealtime();
                    ColdStartMonitor.lastPausedTime = 0;
                    ColdStartMonitor.lastStoppedTime = 0;
                    ColdStartMonitor.lastDrawTime = 0;
                } else {
                    // Slow frames over total frames for the bucket: 80 slow of 150 gives 0.533,
                    // shown as "53.3" in the message and "53.33" in bucket_pct.
                    float lastPausedTime = ((float) ColdStartMonitor.lastStoppedTime) / ((float) ColdStartMonitor.lastPausedTime);
                    String format = String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(lastPausedTime * 100.0f)}, 1));
                    ColdStartMonitor.frameDropCount.get();
                    ColdStartMonitor.slowFrameCount.get();
                    // Janky frames (over 16 ms) of the whole session, not just this bucket.
                    long sessionJanky = ColdStartMonitor.jankCount.get();
                    // A report needs a ratio above 0.5, more than 120 frames, monitoringEnabled
                    // still false and warmStartLazy yielding false.
                    if (lastPausedTime > 0.5f && !ColdStartMonitor.monitoringEnabled && ColdStartMonitor.lastPausedTime > 120 && !((Boolean) ColdStartMonitor.warmStartLazy.getValue())) {
                        // monitoringEnabled is set before reporting, so no further report is sent
                        // while it stays true. A failing report is ignored.
                        ColdStartMonitor.monitoringEnabled = true;
                        try {
                            ErrorReporter.reportWithDefaults(ColdStartMonitor.currentScreen, null, "High slow-frame ratio: " + format + "% (slow=" + ColdStartMonitor.lastStoppedTime + " / total=" + ColdStartMonitor.lastPausedTime + " in 60s)", "warn", CollectionUtils.toMap(new KeyValuePair[]{new KeyValuePair("type", "slow_frames_high"), new KeyValuePair("bucket_total", String.valueOf(ColdStartMonitor.lastPausedTime)), new KeyValuePair("bucket_slow", String.valueOf(ColdStartMonitor.lastStoppedTime)), new KeyValuePair("bucket_pct", String.format("%.2f", Arrays.copyOf(new Object[]{Float.valueOf(lastPausedTime * 100.0f)}, 1))), new KeyValuePair("session_janky", String.valueOf(sessionJanky)), new KeyValuePair("bucket_missed_deadline", String.valueOf(ColdStartMonitor.lastDrawTime)), new KeyValuePair("activity", ColdStartMonitor.currentScreen)}), 2);
                        } catch (Throwable unused3) {
                        }
                    }
                    SystemClock.elapsedRealtime();
                    // The counters restart for each 60 s bucket, and the re-post below keeps this
                    // check running.
                    ColdStartMonitor.lastPausedTime = 0;
                    ColdStartMonitor.lastStoppedTime = 0;
                    ColdStartMonitor.lastDrawTime = 0;
                }
                ((Handler) ColdStartMonitor.deviceInfoLazy.getValue()).postDelayed(this, 60000);
                return;
            default:
                Context context2 = UsageTracker.context;
                if (context2 != null) {
                    try {
                        if (context2.getSharedPreferences("ft_wellbeing", 0).getBoolean("enabled", false)) {
                            // break_min defaults to 30 and is clamped to 5 to 240 minutes. A value
                            // of 2 becomes 5, so the reminder waits 300000 ms since lastBreakTime.
                            int coerceInt = app.ui.FtUtils.coerceInInt(context2.getSharedPreferences("ft_wellbeing", 0).getInt("break_min", 30), 5, 240);
                            if (SystemClock.elapsedRealtime() - UsageTracker.lastBreakTime >= coerceInt * 60000L) {
                                // Resetting lastBreakTime first means the next banner comes only
                                // after another full break interval.
                                UsageTracker.lastBreakTime = SystemClock.elapsedRealtime();
                                MessageBanner.showWithDefaults(context2, context2.getString(2131965297, Integer.valueOf(coerceInt)), null, 0L, 12);
                            }
                        }
                    } catch (Throwable unused4) {
                    }
                    // The check re-posts every 60 s while a context is set, even when the feature
                    // is off or reading the preferences failed.
                    UsageTracker.handler.postDelayed(this, 60000);
                    return;
                }
                return;
        }
    }

    /**
     * The activity is not stored; only kind is kept.
     */
    public PeriodicTask(LiveStreamPlayerActivity activity, int kind) {
        this.kind = kind;
    }
}
