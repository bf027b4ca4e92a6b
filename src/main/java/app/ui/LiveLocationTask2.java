/*
 * Applies a live location mode change on LiveLocationService, with the enabled flag and the kind
 * fixed at construction. Both kinds refresh the location requests, reset lastEvalAt to 0 and
 * evaluate points at the current elapsedRealtime. Kind 0 then posts or cancels notification 4956,
 * and when enabling it schedules workerPool on the service handler. Any other kind first logs a
 * message that depends on the enabled flag.
 */
package app.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import java.util.concurrent.ConcurrentHashMap;

import me.velrator.friendstime.LiveLocationService;

public final class LiveLocationTask2 implements Runnable {
    public final int kind;
    public final LiveLocationService service;
    public final boolean enabled;

    public LiveLocationTask2(LiveLocationService service, boolean enabled, int kind) {
        this.kind = kind;
        this.service = service;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        boolean enabled = this.enabled;
        LiveLocationService service = this.service;
        switch (this.kind) {
            case 0: {
                ConcurrentHashMap recipients = LiveLocationService.recipientCache;
                service.refreshLocationRequests();
                // Both branches reset lastEvalAt to 0 before evaluatePoints, in that order.
                service.lastEvalAt = 0L;
                service.evaluatePoints(SystemClock.elapsedRealtime());
                try {
                    Object systemService = service.getSystemService("notification");
                    // The cast yields null rather than throwing when the service is not a
                    // NotificationManager, so the notify and cancel calls are skipped.
                    NotificationManager manager = systemService instanceof NotificationManager ? (NotificationManager) systemService : null;
                    if (enabled) {
                        service.ensureChannel();
                        // The notification is not ongoing and auto-cancels, so the user can
                        // dismiss it or it clears when tapped.
                        Notification build = new NotificationCompat.Builder(service, "live_location_share").setSmallIcon(2131231354).setContentTitle(service.getString(2131964193)).setContentText(service.getString(2131964189)).setCategory("status").setVisibility(0).setOngoing(false).setAutoCancel(true).build();
                        build.getClass();
                        if (manager != null) {
                            manager.notify(4956, build);
                        }
                        // workerPool (probe alarm off) runs 180000 ms, which is 3 minutes, after enabling.
                        service.handler.postDelayed(LiveLocationService.workerPool, 180000L);
                        break;
                    } else if (manager != null) {
                        manager.cancel(4956);
                        break;
                    }
                } catch (Throwable th) {
                    break;
                }
                break;
            }
            default: {
                // Any kind other than 0 logs this message before the same refresh and evaluation
                // steps.
                String message = enabled ? "SOS an: genau + Echtzeit" : "SOS aus";
                ConcurrentHashMap recipients = LiveLocationService.recipientCache;
                service.logMessage(message);
                service.refreshLocationRequests();
                service.lastEvalAt = 0L;
                service.evaluatePoints(SystemClock.elapsedRealtime());
                break;
            }
        }
    }
}
