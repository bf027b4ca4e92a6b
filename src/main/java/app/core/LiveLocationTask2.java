/*
 * Runs the live-location service's recurring work on its main handler, with the behaviour chosen
 * by `mode`. With mode 0 it starts one viewer scan through `LocationReporter`, and waits and
 * reposts itself after 30 s while a scan is already running or no keys exist. Any other mode is a
 * 5 s heartbeat that works through the shared static maps on `LiveLocationService` and the
 * service's own fields. In order, it expires or re-requests shares, retries stops, enforces the
 * battery limit, schedules a wake alarm, logs reports, manages wake locks and fix-loss detection,
 * and finally reposts itself. The same instance is reposted each time, so it keeps its mode for
 * its whole life.
 */
package app.core;
import ft.ParserConfig;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.R;

/**
 * Holds only the service and mode, both final, so reposting this object repeats exactly the same
 * kind of run.
 */
public final class LiveLocationTask2 implements Runnable {
    /**
     * 0 selects the viewer-scan path; every other value selects the heartbeat path.
     */
    public final int mode;
    public final LiveLocationService service;

    public LiveLocationTask2(LiveLocationService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0: {
                LiveLocationService service = this.service;
                // Returning without posting ends this loop: nothing in this branch schedules the
                // task again once any of these flags is off.
                if (!service.serviceActive || !service.locationRunning || !service.strategyActive) {
                    return;
                }
                // `viewerCheckRunning` lets only one scan run at a time; while it is set, or while
                // the reporter has no keys, the task just polls again in 30 s.
                if (service.viewerCheckRunning || !LocationReporter.INSTANCE.hasKeys()) {
                    service.mainHandler.postDelayed(this, 30000L);
                    return;
                } else {
                    // The flag is set before the async call, so a rerun in the meantime takes the
                    // wait branch; this branch never clears it.
                    service.viewerCheckRunning = true;
                    LocationReporter.INSTANCE.collectScansAsync(service, false, false, new ResultHandler(service, this, 12));
                    return;
                }
            }
            default: {
                LiveLocationService service = this.service;
                // The whole heartbeat, including the repost at the end, depends on
                // `serviceActive`; once it is false the loop stops.
                if (service.serviceActive) {
                    ConcurrentHashMap activeRequests = LiveLocationService.activeRequests;
                    long now = SystemClock.elapsedRealtime();
                    boolean changed = false;
                    // `liveShares` maps a user id to the elapsed-realtime millisecond at which
                    // that share is next due; the loop walks a copy because it removes and
                    // rewrites entries of the live map.
                    for (Object element : new ArrayList<>(LiveLocationService.liveShares.entrySet())) {
                        Map.Entry entry = (Map.Entry) element;
                        if (now >= ((Number) entry.getValue()).longValue()) {
                            int userId = ((Number) entry.getKey()).intValue();
                            Integer key = Integer.valueOf(userId);
                            // `activeRequests` remembers when a share first became due and is
                            // filled only when absent, so later ticks keep the original time.
                            Object firstSeen = activeRequests.get(key);
                            if (firstSeen == null) {
                                Long defaultValue = Long.valueOf(now);
                                activeRequests.put(key, defaultValue);
                                firstSeen = defaultValue;
                            }
                            long sinceMs = now - ((Number) firstSeen).longValue();
                            // A share that has stayed due for more than 10 minutes is ended
                            // locally, e.g. first due at 1,000,000 ms, now 1,600,001 ms gives
                            // 600,001 > 600,000, so all three maps drop it.
                            if (sinceMs > 600000L) {
                                LiveLocationService.liveShares.remove(Integer.valueOf(userId));
                                LiveLocationService.pendingShares.remove(Integer.valueOf(userId));
                                activeRequests.remove(Integer.valueOf(userId));
                                service.logMessage("ENDE: gewaehlte Dauer abgelaufen (Server nicht erreichbar, lokal beendet)");
                                changed = true;
                            } else {
                                // Otherwise the share is pushed 60 s ahead and its location
                                // requested again, so a due share is retried about once a minute
                                // until the 10-minute budget is used up.
                                LiveLocationService.liveShares.put(Integer.valueOf(userId), Long.valueOf(now + 60000L));
                                Context applicationContext = service.getApplicationContext();
                                Context appCtx = applicationContext.getApplicationContext();
                                LiveLocationApi apiClient = LiveLocationApi.INSTANCE;
                                apiClient.fetchLiveLocation(appCtx, userId, -1L, new LiveLocationTask(userId, appCtx));
                            }
                        }
                    }
                    // Shares are saved only when this pass removed at least one.
                    if (changed) {
                        Context applicationContext2 = service.getApplicationContext();
                        LiveLocationManager.saveShares(applicationContext2);
                    }
                    if (!service.pendingStops.isEmpty()) {
                        // Pending stops are retried on every tick until 10 minutes after
                        // `startedAt`, then dropped without another try.
                        if (now - service.startedAt > 600000L) {
                            service.pendingStops.clear();
                        } else {
                            service.retryPendingStops();
                        }
                    }
                    tick:
                    {
                        // Leaving the block early still reaches the repost below, so the heartbeat
                        // keeps running while the service stays active.
                        if (service.stopIfIdle()) {
                            break tick;
                        }
                        service.refreshBatteryLevel();
                        if (!LiveLocationService.liveShares.isEmpty()) {
                            List shortDurations = TimeOptions.shortDurations;
                            int battery = service.batteryLevel;
                            int limit = service.settings().getBatteryStopAt();
                            boolean charging = service.isCharging;
                            // A limit of 0 turns the check off, charging exempts the device, and a
                            // negative battery value counts as unknown; e.g. limit 15, battery 12,
                            // not charging stops sharing.
                            if (limit > 0 && !charging && battery >= 0 && battery < limit) {
                                int threshold = service.settings().getBatteryStopAt();
                                service.logMessage("ENDE: Akku " + service.batteryLevel + " % unter Schwelle " + threshold + " %");
                                String string = service.getString(R.string.msg_battery_stop, new Object[]{Integer.valueOf(threshold)});
                                // The message and its time are kept in static fields on the
                                // service for other code to show.
                                LiveLocationService.lastMessage = string;
                                LiveLocationService.alertSentAt = SystemClock.elapsedRealtime();
                                // Notification failures are swallowed so that `stopTracking` below
                                // still runs.
                                try {
                                    Object nm = service.getSystemService("notification");
                                    NotificationManager notificationManager = nm instanceof NotificationManager ? (NotificationManager) nm : null;
                                    Notification build = new NotificationCompat.Builder(service, "live_location_share").setSmallIcon(R.drawable.ic_loc_live).setContentTitle(service.getString(R.string.live_stopped)).setContentText(service.getString(2131964002, Integer.valueOf(threshold))).setCategory(NotificationCompat.CATEGORY_STATUS).setVisibility(0).setAutoCancel(true).build();
                                    if (notificationManager != null) {
                                        notificationManager.notify(4955, build);
                                    }
                                } catch (Throwable th) {
                                }
                                service.stopTracking("battery");
                                break tick;
                            }
                        }
                        // Copy again, because expired entries are removed while iterating.
                        // ParserConfig.tick runs once per removed entry.
                        for (Object element : new ArrayList<>(LiveLocationService.viewerExpiry.entrySet())) {
                            Map.Entry entry2 = (Map.Entry) element;
                            // Viewer entries whose expiry time is at or before `now` are removed.
                            if (((Number) entry2.getValue()).longValue() <= now) {
                                LiveLocationService.viewerExpiry.remove(entry2.getKey());
                                try {
                                    ParserConfig.tick();
                                } catch (Throwable th2) {
                                }
                            }
                        }
                        // Whether anyone is viewing picks the wake-alarm interval: 60 s with
                        // viewers, 300 s without.
                        boolean viewing = LiveLocationService.hasActiveViewers(now);
                        // Stats and idle-mode lookups are best effort; a failure here must not
                        // stop the tick.
                        try {
                            LiveLocationStats.trackViewing(viewing);
                            Context applicationContext3 = service.getApplicationContext();
                            Object pm = service.getSystemService("power");
                            PowerManager powerManager = pm instanceof PowerManager ? (PowerManager) pm : null;
                            boolean isDeviceIdleMode = powerManager != null && powerManager.isDeviceIdleMode();
                            LiveLocationStats.recordDisplayWake(applicationContext3, isDeviceIdleMode, viewing);
                        } catch (Throwable th3) {
                        }
                        long stepIntervalMs = viewing ? 60000L : 300000L;
                        long now2 = SystemClock.elapsedRealtime();
                        // The alarm is rescheduled when none is set, when the interval changed, or
                        // 20 s after the last scheduling, so with a steady interval only about
                        // every fourth 5 s tick reschedules.
                        if (!service.alarmScheduled || stepIntervalMs != service.lastStepCheck || now2 - service.lastAlarmScheduleAt >= 20000L) {
                            service.lastAlarmScheduleAt = now2;
                            service.lastStepCheck = stepIntervalMs;
                            try {
                                Object systemService = service.getSystemService("alarm");
                                AlarmManager alarmManager = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
                                if (alarmManager != null) {
                                    long trigger = SystemClock.elapsedRealtime() + stepIntervalMs;
                                    // Below API 31 exact alarms need no permission check, and
                                    // `canScheduleExactAlarms` only exists from that level on.
                                    boolean exactGranted = Build.VERSION.SDK_INT < 31 || alarmManager.canScheduleExactAlarms();
                                    if (exactGranted) {
                                        try {
                                            // If the exact call is refused with a
                                            // `SecurityException`, an inexact idle-allowed alarm
                                            // is set instead.
                                            alarmManager.setExactAndAllowWhileIdle(2, trigger, service.tickPendingIntent());
                                        } catch (SecurityException e) {
                                            alarmManager.setAndAllowWhileIdle(2, trigger, service.tickPendingIntent());
                                        }
                                    } else {
                                        try {
                                            alarmManager.setAndAllowWhileIdle(2, trigger, service.tickPendingIntent());
                                        } catch (SecurityException e) {
                                            alarmManager.setAndAllowWhileIdle(2, trigger, service.tickPendingIntent());
                                        }
                                    }
                                    // This is only reached when an alarm manager exists and
                                    // scheduling did not throw; otherwise the next tick tries
                                    // again.
                                    service.alarmScheduled = true;
                                }
                            } catch (Throwable th4) {
                            }
                        }
                        long alarmSetAt = service.alarmSetAt;
                        // Once `alarmSetAt` is non-zero and older than 20 s, the pending restart
                        // is cancelled.
                        if (alarmSetAt != 0L && now - alarmSetAt > 20000L) {
                            service.cancelRestart();
                        }
                        ConcurrentHashMap shares = LiveLocationService.liveShares;
                        if (!shares.isEmpty()) {
                            long lastReport = service.lastRequestTime;
                            // `lastRequestTime` serves as the report timer: with 0 it is only
                            // stamped, so the first report appears 15 minutes after shares exist.
                            if (lastReport == 0L || now - lastReport >= 900000L) {
                                // Periodic status report, skipped on the very first pass
                                if (lastReport != 0L) {
                                    try {
                                        Iterator iterator = shares.keySet().iterator();
                                        int waiting = 0;
                                        while (iterator.hasNext()) {
                                            int shareId = ((Number) iterator.next()).intValue();
                                            Object lock = LocationBacklog.LOCK;
                                            Context backlogContext = service.getApplicationContext();
                                            // Sums the backlog size of every live share into one
                                            // buffer count.
                                            waiting += LocationBacklog.sizeOf(shareId, backlogContext);
                                        }
                                        ArrayList offlineScans = LocationReporter.INSTANCE.getCachedLocations();
                                        int cached;
                                        // The cached scan list is shared, so its size is read
                                        // under its own lock.
                                        synchronized (offlineScans) {
                                            cached = offlineScans.size();
                                        }
                                        String send = service.strategyActive ? "an" : "aus";
                                        long movedAt = service.fastMoveAt;
                                        // Counts as driving when `fastMoveAt` lies within the last
                                        // 10 minutes.
                                        String drive = (movedAt > 0L && now - movedAt < 600000L) ? "ja" : "nein";
                                        boolean driveEnabled = service.settings().prefs.getBoolean("drive_mode_1332", true);
                                        service.logMessage("Bericht: Puffer " + waiting + " \u00b7 Funk offline " + cached + " \u00b7 Energiespar " + send + " \u00b7 Fahrt " + drive + " \u00b7 GPS-Modus " + (driveEnabled ? "an" : "aus"));
                                        Context applicationContext4 = service.getApplicationContext();
                                        LocationDiagnostics.logChunked(applicationContext4, "15min");
                                    } catch (Throwable th5) {
                                    }
                                }
                                service.lastRequestTime = now;
                            }
                        }
                        service.updateSensorStrategy();
                        service.maybeWakeDisplay(now);
                        if (service.strategyActive) {
                            // Drive mode needs the preference (default on) and must not stack: a
                            // still-held drive wake lock skips this whole step.
                            if (service.settings().prefs.getBoolean("drive_mode_1332", true) && service.strategyActive) {
                                PowerManager.WakeLock wakeLock = service.driveWakeLock;
                                boolean alreadyHeld = wakeLock != null && wakeLock.isHeld();
                                if (!alreadyHeld) {
                                    long movedAt = service.fastMoveAt;
                                    // A fix is wanted after a fast move within 10 minutes, or
                                    // after 130 or more estimator samples since the last arrival
                                    // step; a negative `lastArrivalStep` disables the second case.
                                    boolean wantsFix = movedAt > 0L && now - movedAt < 600000L;
                                    if (!wantsFix) {
                                        long arrivalStep = service.lastArrivalStep;
                                        wantsFix = arrivalStep >= 0L && service.pdrEstimator.sampleIndex - arrivalStep >= 130L;
                                    }
                                    if (wantsFix) {
                                        long timeSinceMs = now - service.lastPdrAt;
                                        byte[] keyBytes = LocationReporter.INSTANCE.getSigningKey();
                                        boolean stateChanged = LocationReporter.INSTANCE.getState() != service.lastAlertState;
                                        boolean firstPointOfActivation = service.lastPdrAt <= 0L;
                                        boolean longEnough = timeSinceMs >= 300000L;
                                        // Rate limit: fire on first use, after 5 minutes, or after
                                        // 90 s when the reporter state changed; e.g. last at 100 s
                                        // and now 200 s fires only if the state changed, else it
                                        // waits until 400 s.
                                        if (firstPointOfActivation || longEnough || (stateChanged && timeSinceMs >= 90000L)) {
                                            // The time and state are stamped before acquiring, so
                                            // a failed acquire is also rate limited.
                                            service.lastPdrAt = now;
                                            service.lastAlertState = LocationReporter.INSTANCE.getState();
                                            try {
                                                Object ps = service.getSystemService("power");
                                                PowerManager powerManager2 = ps instanceof PowerManager ? (PowerManager) ps : null;
                                                if (powerManager2 != null) {
                                                    PowerManager.WakeLock driveLock = powerManager2.newWakeLock(268435462, "ft:fahrt");
                                                    // The 40 s timeout releases the lock on its own;
                                                    // storing it lets later ticks see it as held and
                                                    // skip.
                                                    driveLock.acquire(40000L);
                                                    service.driveWakeLock = driveLock;
                                                    service.logMessage("Fahrt-Modus: Display kurz gedimmt an fuer einen GPS-Punkt");
                                                }
                                            } catch (Throwable e2) {
                                                service.logMessage("Fahrt-Modus nicht moeglich: " + e2.getClass().getSimpleName());
                                            }
                                        }
                                    }
                                }
                            }
                            if (service.stepSensorOn && service.motionSensorOn) {
                                PositionFilter estimator = service.pdrEstimator;
                                // When both sensors are on and the estimator is initialized with
                                // skipped samples, at most every 5 s a fallback location is fed to
                                // `onLocation` and `skipCount` is reset.
                                if (estimator.initialized && estimator.skipCount > 0 && now - service.lastSendTime >= 5000L) {
                                    service.lastSendTime = now;
                                    Location fix = service.fallbackLocation();
                                    service.pdrEstimator.skipCount = 0;
                                    if (fix != null) {
                                        service.onLocation(fix);
                                    }
                                }
                            }
                            // The notification is refreshed at most once a minute.
                            if (now - service.lastStepTime >= 60000L) {
                                service.lastStepTime = now;
                                service.refreshNotification();
                            }
                            // The energy-saver status line is logged at most once a minute.
                            if (now - service.lastSpeedAt >= 60000L) {
                                service.lastSpeedAt = now;
                                String label = service.lastSource;
                                Object[] objArr = new Object[1];
                                PositionFilter estimator = service.pdrEstimator;
                                long steps = estimator.sampleIndex;
                                long moving = service.lastMotionAt;
                                objArr[0] = estimator.speedAvg;
                                String stride = String.format("%.2f", Arrays.copyOf(objArr, 1));
                                PositionFilter estimator2 = service.pdrEstimator;
                                int n = estimator2.updateCount;
                                TrackPoint point = service.lastPoint;
                                // Uses `count` of the last point when one exists, otherwise the
                                // estimator accuracy truncated to whole meters.
                                int accuracyMeters = point != null ? point.count : (int) (float) estimator2.accuracy;
                                int jumps = service.pdrJumpCount;
                                String gpsStatus = service.gpsStatus;
                                StringBuilder sb = new StringBuilder();
                                sb.append("Energiespar: Quelle ").append(label).append(" \u00b7 Schritte ");
                                sb.append(steps).append(" (ohne Richtung ").append(moving).append(")");
                                sb.append(" \u00b7 Schrittlaenge ").append(stride).append(" m (gelernt ").append(n).append("x) \u00b7 \u00b1");
                                sb.append(accuracyMeters).append(" m");
                                sb.append(" \u00b7 verworfen ").append(jumps);
                                sb.append(" \u00b7 GPS-Probe: ").append(gpsStatus);
                                service.logMessage(sb.toString());
                            }
                        }
                        service.reevaluateSchedule();
                        ConcurrentHashMap sharesToCheck = LiveLocationService.liveShares;
                        // True when every live share is listed in viewerIds
                        boolean allListed;
                        // With no shares `allListed` is false; otherwise the loop stops at the
                        // first share missing from `viewerIds`.
                        if (!sharesToCheck.isEmpty()) {
                            Set keys = sharesToCheck.keySet();
                            allListed = true;
                            if (keys == null || !keys.isEmpty()) {
                                Iterator it3 = keys.iterator();
                                while (it3.hasNext()) {
                                    int shareId = ((Number) it3.next()).intValue();
                                    if (!LiveLocationService.viewerIds.contains(Integer.valueOf(shareId))) {
                                        allListed = false;
                                        break;
                                    }
                                }
                            }
                        } else {
                            allListed = false;
                        }
                        ConcurrentHashMap activeShares = LiveLocationService.liveShares;
                        // Idle handling applies only while location runs for at least one share
                        // missing from `viewerIds`.
                        if (!activeShares.isEmpty() && !allListed) {
                            if (service.locationRunning) {
                                boolean okToDozeIdle;
                                // Deep idle requires every listed condition, then at least 10
                                // minutes of stillness and a significant-motion sensor; a
                                // `stillSince` of 0 gives 0 ms and so never qualifies.
                                if (!LiveLocationService.hasActiveViewers(now) && LiveLocationService.arrivalZones.isEmpty() && !LiveLocationService.trackingPaused && !LiveLocationService.highPrecisionForced && service.pendingStops.isEmpty() && service.uploadFailures == 0 && !service.evaluating && !service.heartbeatSent) {
                                    long stillSince = service.stillSince;
                                    long stillMs = stillSince > 0L ? now - stillSince : 0L;
                                    okToDozeIdle = stillMs >= 600000L && service.significantMotionSensor() != null;
                                } else {
                                    okToDozeIdle = false;
                                }
                                // Stats and log lines are written only when the idle decision
                                // flips, not on every tick.
                                if (okToDozeIdle != service.lastSaverFlag) {
                                    service.lastSaverFlag = okToDozeIdle;
                                    LiveLocationStats.trackDeepIdle(okToDozeIdle);
                                    service.logMessage(okToDozeIdle ? "Tiefer Leerlauf: Prozessor darf schlafen (Stillstand, kein Zuschauer)" : "Tiefer Leerlauf beendet");
                                }
                                // In deep idle the CPU wake lock is released; otherwise it is
                                // taken again on every tick.
                                if (okToDozeIdle) {
                                    try {
                                        PowerManager.WakeLock wakeLock4 = service.cpuWakeLock;
                                        if (wakeLock4 != null && wakeLock4.isHeld()) {
                                            wakeLock4.release();
                                        }
                                    } catch (Throwable th6) {
                                    }
                                } else {
                                    service.acquireWakeLock();
                                }
                            }
                        } else {
                            // Reached when there are no shares or every share is listed in
                            // `viewerIds`.
                            service.resetIdleState();
                        }
                        if (!activeShares.isEmpty() && !allListed) {
                            if (!service.locationRunning) {
                                service.startTracking();
                            }
                            long pointAt = service.lastPointAt;
                            long gapMs = now - pointAt;
                            if (!service.fixLost && pointAt > 0L) {
                                List shortDurations = TimeOptions.shortDurations;
                                // Fix timeout is twice the larger interval plus 5 s, but at least
                                // 20 s; e.g. GPS 10,000 and network 30,000 ms give 65,000 ms.
                                long sinceFix = Math.max(20000L, Math.max(service.gpsInterval, service.networkInterval) * 2L + 5000L);
                                if (gapMs > sinceFix) {
                                    service.fixLost = true;
                                    service.logMessage("KEIN Standort seit " + (gapMs / 1000L) + " s \u00b7 " + service.diagnosticsText());
                                    // The display is only turned on when the power strategy is off
                                    // and either power saving is off or the screen is already off.
                                    if (!service.strategyActive && (!service.powerSaveOn || service.screenOff)) {
                                        service.setDisplayState(1);
                                    }
                                }
                            }
                            // When nothing has happened yet (no loss, point, send or start mark),
                            // `lastFixAt` is stamped as the start time; after that a missing first
                            // point for over 45 s is flagged as lost.
                            if (service.fixLost || service.lastPointAt != 0L || service.sentCount != 0 || service.lastFixAt != 0L) {
                                if (!service.fixLost && service.lastPointAt == 0L) {
                                    long startupLimit = now - service.lastFixAt;
                                    if (startupLimit > 45000L) {
                                        service.fixLost = true;
                                        service.logMessage("NOCH KEIN Standort seit dem Start (" + (startupLimit / 1000L) + " s) \u00b7 " + service.diagnosticsText());
                                        service.setDisplayState(1);
                                    }
                                }
                            } else {
                                service.lastFixAt = now;
                            }
                            // Makes sure `lastFixAt` is non-zero so the 5-minute check below
                            // measures from a real time.
                            if (service.lastFixAt == 0L) {
                                service.lastFixAt = now;
                            }
                            // `lastFixAt` also acts as the 5-minute report timer, so each report
                            // also resets the 45 s start window used above.
                            if (now - service.lastFixAt >= 300000L) {
                                service.lastFixAt = now;
                                int sent = service.sentCount;
                                int accepted = service.pointCollector.sampleCount;
                                int rejected = service.pointCollector.windowSize;
                                int bySource = service.pointCollector.stillCount;
                                int stillness = service.pointCollector.motionCount;
                                RejectStats stats = service.filterStats;
                                int prefilterOld = stats.prefilterOld;
                                int prefilterBad = stats.networkRejects;
                                int networkRejects = stats.leapRejects;
                                int leapRejects = stats.satellitesUsed;
                                int satellites = service.gpsSatellites;
                                int galileoUsed = service.galileoUsed;
                                int galileoVisible = service.galileoVisible;
                                String detail = service.pointCollector.resolveActivity(service.pointCollector.currentActivity);
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append("Stand: gesendet ").append(sent).append(" \u00b7 Punkte ");
                                sb2.append(accepted).append(" angenommen, verworfen Quelle ");
                                sb2.append(rejected).append("/Sprung ");
                                sb2.append(bySource).append("/ungenau ");
                                sb2.append(stillness).append(" \u00b7 Vorfilter alt ");
                                sb2.append(prefilterOld).append("/ungenau ");
                                sb2.append(prefilterBad).append("/Netz ");
                                sb2.append(networkRejects).append("/Sprung ");
                                sb2.append(leapRejects).append(" \u00b7 Satelliten ");
                                sb2.append(satellites).append("/");
                                sb2.append(galileoUsed).append(", Galileo ");
                                sb2.append(galileoVisible).append(" \u00b7 ");
                                sb2.append(detail);
                                service.logMessage(sb2.toString());
                            }
                        }
                        // Runs on every tick that was not cut short by an idle stop or a battery
                        // stop.
                        service.evaluatePoints(now);
                    }
                    // The state is checked again because the steps above may have shut the service
                    // down.
                    if (service.serviceActive) {
                        service.mainHandler.postDelayed(this, 5000L);
                    }
                }
                return;
            }
        }
    }
}
