/*
 * Runs one tick of the live-location service, and the branch it takes depends on kind. Kind 0
 * starts an asynchronous scan through LocationReporter while the service is running with location
 * active and energy saving on, or polls again after 30 s. Every other kind runs the housekeeping
 * tick, which ends overdue shares, retries pending stops, enforces the battery threshold, writes
 * periodic log reports, manages the drive wake lock and step-based positions, starts or stops
 * tracking, detects a lost fix and finally calls evaluatePoints. It shares static maps on
 * LiveLocationService (liveShares, activeRequests, shareDetails, viewerExpiry, viewerIds) and many
 * service fields, and re-posts itself every 5 s while the service is running.
 */
package app.ui;

import app.core.LocationReporter;
import app.core.LocationBacklog;
import app.core.LocationDiagnostics;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.os.PowerManager;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.velrator.friendstime.LiveLocationService;
import app.core.ActivityTracker;
import app.core.LiveLocationManager;
import app.core.PositionFilter;
import app.core.RejectStats;
import app.core.TrackPoint;

/**
 * One instance serves as a self-re-posting callback on the service handler, so the same object is
 * passed to postDelayed and handed to CallbackHandler.
 */
public final class LiveLocationTask implements Runnable {
    /**
     * A value of 0 selects the scan branch in run(); any other value selects the 5-second
     * housekeeping tick.
     */
    public final int kind;
    public final LiveLocationService service;

    public LiveLocationTask(LiveLocationService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        final int currentKind = kind;
        final LiveLocationService liveLocationService = this.service;
        switch (currentKind) {
            case 0:
                // If any of the three flags is false, this branch posts nothing, so the kind-0
                // chain stops here until something posts it again.
                if (liveLocationService.running && liveLocationService.locationActive && liveLocationService.energySaving) {
                    if (!liveLocationService.fixPending && LocationReporter.INSTANCE.hasKeys()) {
                        // fixPending is set before the async call so that later kind-0 runs take
                        // the 30 s poll path instead of starting a second scan; run() never clears
                        // it.
                        liveLocationService.fixPending = true;
                        // Nothing is re-posted on this path; this runnable is handed to
                        // CallbackHandler together with 1.
                        LocationReporter.INSTANCE.collectScansAsync(liveLocationService, false, false, new CallbackHandler(liveLocationService, this, 1));
                        break;
                    } else {
                        // Polls every 30 s while a scan is already pending or LocationReporter
                        // reports no keys.
                        liveLocationService.handler.postDelayed(this, 30000L);
                    }
                }
                break;
            default:
                if (!liveLocationService.running) {
                    break;
                } else {
                    // One monotonic timestamp, which also counts time in deep sleep, is used for
                    // every deadline comparison in this tick, so all checks see the same "now".
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // Shares past their end time: ask the server again every minute, end them locally after ten minutes.
                    Iterator deadlineIterator = new ArrayList(LiveLocationService.liveShares.entrySet()).iterator();
                    boolean sharesEnded = false;
                    // The loop walks a snapshot, so entries can be removed or re-put in
                    // liveShares without disturbing it.
                    while (deadlineIterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) deadlineIterator.next();
                        // liveShares values are end times on the elapsedRealtime clock in ms, so a
                        // share is overdue once now reaches its value.
                        if (elapsedRealtime >= ((Number) entry.getValue()).longValue()) {
                            Integer shareId = (Integer) entry.getKey();
                            ConcurrentHashMap overdueSince = LiveLocationService.activeRequests;
                            Long overdueStart = (Long) overdueSince.get(shareId);
                            // The first overdue tick records now as the overdue start in
                            // activeRequests. Example: overdue first seen at 1,000,000 ms, so
                            // 1,000,000 is stored; at 1,600,000 the difference is 600,000, which
                            // is not greater than 600,000, so the server is asked again; at
                            // 1,600,001 the share is ended locally.
                            long overdueTime = overdueStart == null ? elapsedRealtime : overdueStart.longValue();
                            if (overdueStart == null) {
                                overdueSince.put(shareId, Long.valueOf(overdueTime));
                            }
                            if (elapsedRealtime - overdueTime > 600000) {
                                int endedId = shareId.intValue();
                                // The share is removed from all three static maps, and sharesEnded
                                // makes a single save after the loop.
                                LiveLocationService.liveShares.remove(Integer.valueOf(endedId));
                                LiveLocationService.shareDetails.remove(Integer.valueOf(endedId));
                                LiveLocationService.activeRequests.remove(Integer.valueOf(endedId));
                                liveLocationService.log("ENDE: gewaehlte Dauer abgelaufen (Server nicht erreichbar, lokal beendet)");
                                sharesEnded = true;
                            } else {
                                int retryId = shareId.intValue();
                                // Moving the deadline one minute ahead means the server is asked
                                // at most once a minute for this share. The share stays overdue
                                // because its activeRequests entry is kept.
                                LiveLocationService.liveShares.put(Integer.valueOf(retryId), Long.valueOf(elapsedRealtime + 60000));
                                Context applicationContext = liveLocationService.getApplicationContext();
                                Context appContext = applicationContext.getApplicationContext();
                                app.core.LiveLocationApi liveLocationApi = app.core.LiveLocationApi.INSTANCE;
                                // The callback is app.core.LiveLocationTask, a separate class with
                                // the same simple name as this one, built for the share id and the
                                // application context.
                                app.core.LiveLocationTask serverCallback = new app.core.LiveLocationTask(retryId, appContext);
                                liveLocationApi.fetchLiveLocation(appContext, retryId, -1L, serverCallback);
                            }
                        }
                    }
                    // Shares are saved only when at least one was ended locally; a retry only
                    // moves the deadline in memory and does not save.
                    if (sharesEnded) {
                        Context applicationContext = liveLocationService.getApplicationContext();
                        LiveLocationManager.saveShares(applicationContext);
                    }
                    if (!liveLocationService.pendingIds.isEmpty()) {
                        // Pending ids are retried every tick until 10 min after startedAt, then
                        // dropped without a further retry.
                        if (elapsedRealtime - liveLocationService.startedAt > 600000) {
                            liveLocationService.pendingIds.clear();
                        } else {
                            liveLocationService.retryPendingStops();
                        }
                    }
                    // While stopIfIdle() holds, only the re-post at the end runs.
                    if (!liveLocationService.stopIfIdle()) {
                        // The battery level is refreshed first, so the threshold test below reads
                        // this tick's value.
                        liveLocationService.refreshBatteryLevel();
                        boolean batteryLow = false;
                        if (!LiveLocationService.liveShares.isEmpty()) {
                            int batteryLevel = liveLocationService.batteryLevel;
                            int threshold = liveLocationService.settings().getBatteryStopAt();
                            boolean charging = liveLocationService.isCharging;
                            // Battery below the configured threshold: end sharing and tell the user.
                            if (threshold > 0 && !charging && batteryLevel >= 0 && batteryLevel < threshold) {
                                batteryLow = true;
                                int currentThreshold = liveLocationService.settings().getBatteryStopAt();
                                liveLocationService.log("ENDE: Akku " + liveLocationService.batteryLevel + " % unter Schwelle " + currentThreshold + " %");
                                // The message and its time are stored in static fields on
                                // LiveLocationService, next to the notification posted below.
                                LiveLocationService.lastMessage = liveLocationService.getString(2131963872, Integer.valueOf(currentThreshold));
                                LiveLocationService.alertSentAt = SystemClock.elapsedRealtime();
                                // Any failure while building or posting the notification is
                                // swallowed, so stopTracking below still runs.
                                try {
                                    Object systemService = liveLocationService.getSystemService("notification");
                                    // A service that is not a NotificationManager gives null, and
                                    // the notify call is then skipped instead of failing on the
                                    // cast.
                                    NotificationManager notificationManager = systemService instanceof NotificationManager ? (NotificationManager) systemService : null;
                                    Notification notification = new NotificationCompat.Builder(liveLocationService, "live_location_share")
                                            .setSmallIcon(2131231354)
                                            .setContentTitle(liveLocationService.getString(2131964087))
                                            .setContentText(liveLocationService.getString(2131963890, Integer.valueOf(currentThreshold)))
                                            .setCategory("status")
                                            .setVisibility(0)
                                            .setAutoCancel(true)
                                            .build();
                                    if (notificationManager != null) {
                                        notificationManager.notify(4955, notification);
                                    }
                                }
                                catch (Throwable ignored) {
                                }
                                // Tracking is stopped with the reason "battery"; the shares map is
                                // not cleared in this method.
                                liveLocationService.stopTracking("battery");
                            }
                        }
                        // After a battery stop the rest of this tick is skipped, including
                        // evaluatePoints; only the re-post at the end still runs.
                        if (!batteryLow) {
                            // viewerExpiry values are deadlines on the same clock. Each expired
                            // entry is removed, and AlarmHelper.reschedule is called once per
                            // expired entry with errors ignored. The loop walks a copy, so removal
                            // does not disturb it.
                            Iterator alarmIterator = new ArrayList(LiveLocationService.viewerExpiry.entrySet()).iterator();
                            while (alarmIterator.hasNext()) {
                                Map.Entry alarm = (Map.Entry) alarmIterator.next();
                                if (((Number) alarm.getValue()).longValue() <= elapsedRealtime) {
                                    LiveLocationService.viewerExpiry.remove(alarm.getKey());
                                    try {
                                        AlarmHelper.reschedule();
                                    }
                                    catch (Throwable ignored) {
                                    }
                                }
                            }
                            // An alarmSetAt of zero means no restart alarm is armed.
                            if (liveLocationService.alarmSetAt != 0 && elapsedRealtime - liveLocationService.alarmSetAt > 20000) {
                                // A restart alarm armed for more than 20 s is cancelled. Example:
                                // alarmSetAt 100,000 ms is cancelled at 120,001 ms but not at
                                // 120,000 ms.
                                liveLocationService.cancelRestart();
                            }
                            if (!LiveLocationService.liveShares.isEmpty()) {
                                long lastReport = liveLocationService.lastRequestTime;
                                // A lastRequestTime of zero only records the time, so the first
                                // report comes 15 min (900,000 ms) after sharing is seen. The
                                // timestamp is updated even if building the report throws.
                                if (lastReport == 0 || elapsedRealtime - lastReport >= 900000) {
                                    if (lastReport != 0) {
                                        try {
                                            // Sums the LocationBacklog size of every current share
                                            // into one buffered count for the report.
                                            Iterator shareIterator = ((AbstractMap) LiveLocationService.liveShares).keySet().iterator();
                                            int buffered = 0;
                                            while (shareIterator.hasNext()) {
                                                int shareId = ((Number) shareIterator.next()).intValue();
                                                Context applicationContext = liveLocationService.getApplicationContext();
                                                buffered += LocationBacklog.sizeOf(shareId, applicationContext);
                                            }
                                            int offlineCount;
                                            ArrayList offlineQueue = LocationReporter.INSTANCE.getPendingLocations();
                                            // The pending-location list is locked on itself while
                                            // its size is read.
                                            synchronized (offlineQueue) {
                                                offlineCount = offlineQueue.size();
                                            }
                                            String energySavingText = liveLocationService.energySaving ? "an" : "aus";
                                            long lastSpeedTime = liveLocationService.fastMoveAt;
                                            // Driving means a good speed reading within the last
                                            // 10 minutes; a fastMoveAt of zero means there
                                            // has been none.
                                            boolean driving = lastSpeedTime > 0 && elapsedRealtime - lastSpeedTime < 600000;
                                            // The same "drive_mode_1332" preference, default true,
                                            // also gates the wake-lock logic further down.
                                            liveLocationService.log("Bericht: Puffer " + buffered + " \u00b7 Funk offline " + offlineCount + " \u00b7 Energiespar " + energySavingText + " \u00b7 Fahrt " + (driving ? "ja" : "nein") + " \u00b7 GPS-Modus " + (liveLocationService.settings().prefs.getBoolean("drive_mode_1332", true) ? "an" : "aus"));
                                            Context applicationContext = liveLocationService.getApplicationContext();
                                            LocationDiagnostics.logChunked(applicationContext, "15min");
                                        }
                                        catch (Throwable ignored) {
                                        }
                                    }
                                    // The timestamp is set after the try block, so a failed report
                                    // still waits another 15 minutes.
                                    liveLocationService.lastRequestTime = elapsedRealtime;
                                }
                            }
                            // The sensor strategy is updated on every tick that gets this far,
                            // whether energy saving is on or not.
                            liveLocationService.updateSensorStrategy();
                            if (liveLocationService.energySaving) {
                                // The screen-wake step runs only when the drive-mode preference is
                                // on and no drive wake lock is currently held.
                                if (liveLocationService.settings().prefs.getBoolean("drive_mode_1332", true) && liveLocationService.energySaving) {
                                    PowerManager.WakeLock wakeLock = liveLocationService.driveWakeLock;
                                    // The lock is null before the first wake and stops being held
                                    // after its 40 s timeout, so a new lock is taken only then.
                                    if (wakeLock == null || !wakeLock.isHeld()) {
                                        long lastSpeedTime = liveLocationService.fastMoveAt;
                                        boolean driving = lastSpeedTime > 0 && elapsedRealtime - lastSpeedTime < 600000;
                                        // Moving also counts as at least 130 steps since the last
                                        // GPS point. A negative lastArrivalStep turns the step test
                                        // off.
                                        boolean moving = driving || (liveLocationService.lastArrivalStep >= 0 && liveLocationService.pdrEstimator.sampleIndex - liveLocationService.lastArrivalStep >= 130);
                                        if (moving) {
                                            // A wake is allowed on the first attempt (lastPdrAt ≤
                                            // 0), once 5 minutes have passed, or after 90 s when
                                            // the LocationReporter state has changed since the
                                            // last wake. Example: 120 s after a wake with a
                                            // changed state, a new wake happens; with the same
                                            // state it waits until 300 s.
                                            long sinceLastWake = elapsedRealtime - liveLocationService.lastPdrAt;
                                            boolean statusChanged = LocationReporter.INSTANCE.getState() != liveLocationService.lastAlertState;
                                            // Briefly switch the screen on so that a GPS fix can be taken.
                                            if (liveLocationService.lastPdrAt <= 0 || sinceLastWake >= 300000 || (statusChanged && sinceLastWake >= 90000)) {
                                                // Both values are recorded before acquiring the
                                                // lock, so a failed acquire still throttles the next
                                                // attempt.
                                                liveLocationService.lastPdrAt = elapsedRealtime;
                                                liveLocationService.lastAlertState = LocationReporter.INSTANCE.getState();
                                                try {
                                                    Object systemService = liveLocationService.getSystemService("power");
                                                    PowerManager powerManager = systemService instanceof PowerManager ? (PowerManager) systemService : null;
                                                    if (powerManager != null) {
                                                        PowerManager.WakeLock newWakeLock = powerManager.newWakeLock(268435462, "ft:fahrt");
                                                        // The 40 s timeout releases the lock without further
                                                        // code; storing it lets the isHeld check above skip
                                                        // new locks until then.
                                                        newWakeLock.acquire(40000L);
                                                        liveLocationService.driveWakeLock = newWakeLock;
                                                        liveLocationService.log("Fahrt-Modus: Display kurz gedimmt an fuer einen GPS-Punkt");
                                                    }
                                                }
                                                catch (Throwable error) {
                                                    // Only the exception's class name is logged; the
                                                    // tick goes on.
                                                    liveLocationService.log("Fahrt-Modus nicht moeglich: ".concat(error.getClass().getSimpleName()));
                                                }
                                            }
                                        }
                                    }
                                }
                                if (liveLocationService.stepSensorOn && liveLocationService.motionSensorOn) {
                                    PositionFilter stepSensorData = liveLocationService.pdrEstimator;
                                    // A step-based position is made at most every 5 s and only
                                    // when new steps arrived. skipCount is reset even if no
                                    // location could be estimated.
                                    if (stepSensorData.initialized && stepSensorData.skipCount > 0 && elapsedRealtime - liveLocationService.lastSendTime >= 5000) {
                                        // lastSendTime is stamped before the estimate, so a null
                                        // result still waits 5 s before the next try.
                                        liveLocationService.lastSendTime = elapsedRealtime;
                                        Location stepLocation = liveLocationService.fallbackLocation();
                                        liveLocationService.pdrEstimator.skipCount = 0;
                                        if (stepLocation != null) {
                                            // A step-based location, when one is produced, goes
                                            // through onLocation.
                                            liveLocationService.onLocation(stepLocation);
                                        }
                                    }
                                }
                                // lastStepTime serves here only as a one-minute timer for
                                // refreshing the notification.
                                if (elapsedRealtime - liveLocationService.lastStepTime >= 60000) {
                                    liveLocationService.lastStepTime = elapsedRealtime;
                                    liveLocationService.refreshNotification();
                                }
                                // lastSpeedAt serves as a one-minute timer for the energy-saving
                                // status log below.
                                if (elapsedRealtime - liveLocationService.lastSpeedAt >= 60000) {
                                    liveLocationService.lastSpeedAt = elapsedRealtime;
                                    String source = liveLocationService.lastSource;
                                    long steps = liveLocationService.pdrEstimator.sampleIndex;
                                    long stepsWithoutHeading = liveLocationService.lastMotionAt;
                                    // speedAvg is formatted with two decimals in the default
                                    // locale, passed as a one-element Object array.
                                    String stepLength = String.format("%.2f", Arrays.copyOf(new Object[]{liveLocationService.pdrEstimator.speedAvg}, 1));
                                    int learnedCount = liveLocationService.pdrEstimator.updateCount;
                                    TrackPoint stepLengthModel = liveLocationService.lastPoint;
                                    // The accuracy figure is lastPoint.count when a last point
                                    // exists, otherwise the estimator's accuracy cut to an int.
                                    int accuracy = stepLengthModel != null ? stepLengthModel.count : (int) (float) liveLocationService.pdrEstimator.accuracy;
                                    int rejected = liveLocationService.pdrJumpCount;
                                    String probeState = liveLocationService.gpsStatus;
                                    StringBuilder sb = new StringBuilder("Energiespar: Quelle ");
                                    sb.append(source);
                                    sb.append(" \u00b7 Schritte ");
                                    sb.append(steps);
                                    sb.append(" (ohne Richtung ");
                                    sb.append(stepsWithoutHeading);
                                    sb.append(") \u00b7 Schrittlaenge ");
                                    sb.append(stepLength);
                                    sb.append(" m (gelernt ");
                                    sb.append(learnedCount);
                                    sb.append("x) \u00b7 \u00b1");
                                    sb.append(accuracy);
                                    sb.append(" m \u00b7 verworfen ");
                                    sb.append(rejected);
                                    sb.append(" \u00b7 GPS-Probe: ");
                                    sb.append(probeState);
                                    liveLocationService.log(sb.toString());
                                }
                            }
                            // The schedule is re-evaluated on every tick that was not ended by
                            // idling or the battery check.
                            liveLocationService.reevaluateSchedule();
                            // True when every active share is one that needs no location updates.
                            boolean allPassive = false;
                            // With no shares, allPassive stays false. Example: shares {5, 7} and
                            // viewerIds {5} give false; if both ids are in viewerIds, it is true
                            // and tracking is stopped below.
                            if (!LiveLocationService.liveShares.isEmpty()) {
                                allPassive = true;
                                Iterator keyIterator = ((AbstractMap) LiveLocationService.liveShares).keySet().iterator();
                                while (keyIterator.hasNext()) {
                                    if (!LiveLocationService.viewerIds.contains(Integer.valueOf(((Number) keyIterator.next()).intValue()))) {
                                        allPassive = false;
                                        break;
                                    }
                                }
                            }
                            // Requests are refreshed only when location is already active. With no
                            // shares, or with only passive shares, stopTracking() is called with
                            // no reason.
                            if (!LiveLocationService.liveShares.isEmpty() && !allPassive) {
                                if (liveLocationService.locationActive) {
                                    liveLocationService.refreshLocationRequests();
                                }
                            }
                            else {
                                liveLocationService.stopTracking();
                            }
                            // When location was inactive, tracking starts here on the same tick in
                            // which the refresh above was skipped.
                            if (!LiveLocationService.liveShares.isEmpty() && !allPassive) {
                                if (!liveLocationService.locationActive) {
                                    liveLocationService.startTracking();
                                }
                                long sinceLastFix = elapsedRealtime - liveLocationService.lastPointAt;
                                boolean lostReported = false;
                                if (!liveLocationService.fixLost && liveLocationService.lastPointAt > 0) {
                                    // The silence limit is twice the larger request interval plus
                                    // 5 s, but never less than 20 s. Example: intervals of 10,000
                                    // and 30,000 ms give 65,000 ms; intervals of 5,000 ms give
                                    // 15,000, raised to 20,000.
                                    if (sinceLastFix > Math.max(20000L, Math.max(liveLocationService.gpsInterval, liveLocationService.networkInterval) * 2L + 5000L)) {
                                        liveLocationService.fixLost = true;
                                        liveLocationService.log("KEIN Standort seit " + (sinceLastFix / 1000) + " s \u00b7 " + liveLocationService.diagnosticsText());
                                        // The display state is changed only outside energy saving,
                                        // and only when power save is off or the screen is off.
                                        if (!liveLocationService.energySaving && (!liveLocationService.powerSaveOn || liveLocationService.screenOff)) {
                                            liveLocationService.setDisplayState(1);
                                        }
                                        // lostReported keeps the start-up check below from also
                                        // firing on the same tick.
                                        lostReported = true;
                                    }
                                }
                                if (!lostReported) {
                                    // Before any fix or send, the first tick only stamps
                                    // lastFixAt, and later ticks count 45 s from it. lastFixAt
                                    // is also the 5-minute report timer, so a report resets this
                                    // count as well.
                                    if (!liveLocationService.fixLost && liveLocationService.lastPointAt == 0 && liveLocationService.sentCount == 0 && liveLocationService.lastFixAt == 0) {
                                        liveLocationService.lastFixAt = elapsedRealtime;
                                    } else if (!liveLocationService.fixLost && liveLocationService.lastPointAt == 0) {
                                        long sinceStart = elapsedRealtime - liveLocationService.lastFixAt;
                                        // Example: lastFixAt 10,000 ms and now 56,000 ms give
                                        // 46,000 > 45,000, so a missing first fix is logged and
                                        // fixLost is set.
                                        if (sinceStart > 45000) {
                                            liveLocationService.fixLost = true;
                                            liveLocationService.log("NOCH KEIN Standort seit dem Start (" + (sinceStart / 1000) + " s) \u00b7 " + liveLocationService.diagnosticsText());
                                            liveLocationService.setDisplayState(1);
                                        }
                                    }
                                }
                                // lastFixAt is always non-zero after this, so the 5-minute summary
                                // timer below has a base.
                                if (liveLocationService.lastFixAt == 0) {
                                    liveLocationService.lastFixAt = elapsedRealtime;
                                }
                                // Every 5 minutes, counters from pointCollector, filterStats and
                                // the satellite fields are logged as one status line, and
                                // lastFixAt restarts.
                                if (elapsedRealtime - liveLocationService.lastFixAt >= 300000) {
                                    liveLocationService.lastFixAt = elapsedRealtime;
                                    int sent = liveLocationService.sentCount;
                                    ActivityTracker cache2 = liveLocationService.pointCollector;
                                    int accepted = cache2.sampleCount;
                                    int rejectedSource = cache2.windowSize;
                                    int rejectedJump = cache2.stillCount;
                                    int rejectedInaccurate = cache2.motionCount;
                                    RejectStats filterStats = liveLocationService.filterStats;
                                    int filteredOld = filterStats.prefilterOld;
                                    int filteredInaccurate = filterStats.networkRejects;
                                    int filteredNetwork = filterStats.leapRejects;
                                    int filteredJump = filterStats.satellitesUsed;
                                    int visible = liveLocationService.gpsSatellites;
                                    int used = liveLocationService.galileoUsed;
                                    int galileo = liveLocationService.galileoVisible;
                                    // The current activity is turned into text by the collector
                                    // itself and appended last.
                                    String summary = cache2.resolveActivity(cache2.currentActivity);
                                    StringBuilder sb2 = new StringBuilder("Stand: gesendet ");
                                    sb2.append(sent);
                                    sb2.append(" \u00b7 Punkte ");
                                    sb2.append(accepted);
                                    sb2.append(" angenommen, verworfen Quelle ");
                                    sb2.append(rejectedSource);
                                    sb2.append("/Sprung ");
                                    sb2.append(rejectedJump);
                                    sb2.append("/ungenau ");
                                    sb2.append(rejectedInaccurate);
                                    sb2.append(" \u00b7 Vorfilter alt ");
                                    sb2.append(filteredOld);
                                    sb2.append("/ungenau ");
                                    sb2.append(filteredInaccurate);
                                    sb2.append("/Netz ");
                                    sb2.append(filteredNetwork);
                                    sb2.append("/Sprung ");
                                    sb2.append(filteredJump);
                                    sb2.append(" \u00b7 Satelliten ");
                                    sb2.append(visible);
                                    sb2.append("/");
                                    sb2.append(used);
                                    sb2.append(", Galileo ");
                                    sb2.append(galileo);
                                    sb2.append(" \u00b7 ");
                                    sb2.append(summary);
                                    liveLocationService.log(sb2.toString());
                                }
                            }
                            // Points are evaluated last, with the same tick time, and only when
                            // neither idling nor the battery check ended the tick.
                            liveLocationService.evaluatePoints(elapsedRealtime);
                        }
                    }
                    // running is read again after all the tick's calls, so a service that stopped
                    // during the tick is not re-posted and the loop ends.
                    if (liveLocationService.running) {
                        liveLocationService.handler.postDelayed(this, 5000L);
                    }
                }
                break;
        }
    }
}
