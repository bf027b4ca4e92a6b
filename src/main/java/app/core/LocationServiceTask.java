/*
 * Runs work on LiveLocationService as a Runnable, with kind picking the service method. Most
 * kinds, and any unknown value, only ask the service to reevaluate its schedule. The others start
 * viewer mode, flush pending shares, evaluate points against the elapsed-realtime clock, or react
 * to a motion sensor firing. The task reads and writes the service's fields directly.
 */
package app.core;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

import me.velrator.friendstime.LiveLocationService;

public final /* synthetic */ class LocationServiceTask implements Runnable {
    public final /* synthetic */ int kind;
    public final /* synthetic */ LiveLocationService service;

    public LocationServiceTask(LiveLocationService liveLocationService, int i) {
        this.kind = i;
        this.service = liveLocationService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LiveLocationService liveLocationService = this.service;
        switch (this.kind) {
            case 0:
                ConcurrentHashMap concurrentHashMap = LiveLocationService.mCancelRequestTask;
                liveLocationService.reevaluateSchedule();
                return;
            case 1:
                // The queued flag is cleared before reevaluating, so reevaluateSchedule sees no
                // delayed check as pending.
                liveLocationService.delayedCheckQueued = false;
                liveLocationService.reevaluateSchedule();
                return;
            case 2:
                ConcurrentHashMap concurrentHashMap2 = LiveLocationService.mCancelRequestTask;
                liveLocationService.reevaluateSchedule();
                return;
            case 3:
                // This is skipped once the service is no longer active. elapsedRealtime is
                // monotonic and keeps counting during deep sleep, unlike wall-clock time.
                if (liveLocationService.serviceActive) {
                    liveLocationService.evaluatePoints(SystemClock.elapsedRealtime());
                    return;
                }
                return;
            case 4:
                ConcurrentHashMap concurrentHashMap3 = LiveLocationService.mCancelRequestTask;
                liveLocationService.startViewerMode();
                return;
            case 5:
                ConcurrentHashMap concurrentHashMap4 = LiveLocationService.mCancelRequestTask;
                liveLocationService.flushPendingShares();
                return;
            case 6:
                ConcurrentHashMap concurrentHashMap5 = LiveLocationService.mCancelRequestTask;
                liveLocationService.reevaluateSchedule();
                return;
            case 7:
                ConcurrentHashMap concurrentHashMap6 = LiveLocationService.mCancelRequestTask;
                liveLocationService.reevaluateSchedule();
                return;
            case 8:
                ConcurrentHashMap concurrentHashMap7 = LiveLocationService.mCancelRequestTask;
                liveLocationService.reevaluateSchedule();
                return;
            case 9:
                // The sensor flag is always cleared. The rest runs only when the service is active
                // and stillSince is nonzero, meaning a still period was recorded.
                liveLocationService.sensorTriggered = false;
                if (liveLocationService.serviceActive && liveLocationService.stillSince != 0L) {
                    // Resetting stillSince to 0 first ends the still period, so a repeated sensor
                    // event finds 0 and does nothing more. The wake lock is taken before the
                    // schedule is reevaluated.
                    liveLocationService.stillSince = 0L;
                    liveLocationService.acquireWakeLock();
                    liveLocationService.logMessage("Bewegung erkannt (Sensor) \u2014 wieder voller Takt");
                    liveLocationService.reevaluateSchedule();
                    return;
                }
                return;
            default:
                ConcurrentHashMap concurrentHashMap8 = LiveLocationService.mCancelRequestTask;
                liveLocationService.reevaluateSchedule();
                return;
        }
    }
}
