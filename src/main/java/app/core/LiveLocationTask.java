package app.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.R;

/**
 * Runnable that dispatches on mode. Mode 0 re-evaluates the schedule and then posts or clears the
 * sharing notification. Every other mode logs the SOS toggle and re-evaluates.
 */
public final class LiveLocationTask implements Runnable {
    public final int mode;
    public final LiveLocationService service;
    public final boolean sharing;

    public LiveLocationTask(LiveLocationService liveLocationService, boolean sharing, int mode) {
        this.mode = mode;
        this.service = liveLocationService;
        this.sharing = sharing;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean z = this.sharing;
        LiveLocationService liveLocationService = this.service;
        switch (this.mode) {
            case 0:
                liveLocationService.reevaluateSchedule();
                liveLocationService.lastEvalAt = 0L;
                liveLocationService.evaluatePoints(SystemClock.elapsedRealtime());
                // Any failure while building or posting the notification is swallowed. The
                // schedule has already been re-evaluated by then.
                try {
                    Object systemService = liveLocationService.getSystemService("notification");
                    // If the system service is missing or of another type, notify and cancel are
                    // skipped silently.
                    NotificationManager notificationManager = systemService instanceof NotificationManager ? (NotificationManager) systemService : null;
                    if (z) {
                        // The channel must exist before posting on "live_location_share", because
                        // Android 8 and later drop notifications for unknown channels.
                        liveLocationService.ensureChannel();
                        Notification notification = new NotificationCompat.Builder(liveLocationService, "live_location_share").setSmallIcon(R.drawable.ic_bg_star).setContentTitle(liveLocationService.getString(R.string.sos_share_ended_title)).setContentText(liveLocationService.getString(R.string.sos_standard_end_msg)).setCategory("status").setVisibility(0).setOngoing(false).setAutoCancel(true).build();
                        if (notificationManager != null) {
                            // notify and cancel share id 4956, so the cancel branch removes
                            // exactly this notice.
                            notificationManager.notify(4956, notification);
                        }
                        // 180000 ms is 3 minutes before LiveLocationService.workerPool runs on the
                        // main handler.
                        liveLocationService.mainHandler.postDelayed(LiveLocationService.workerPool, 180000L);
                        return;
                    }
                    if (notificationManager != null) {
                        notificationManager.cancel(4956);
                        return;
                    }
                    return;
                } catch (Throwable unused) {
                    return;
                }
            default:
                String str = z ? "SOS an: genau + Echtzeit" : "SOS aus";
                liveLocationService.logMessage(str);
                liveLocationService.reevaluateSchedule();
                liveLocationService.lastEvalAt = 0L;
                liveLocationService.evaluatePoints(SystemClock.elapsedRealtime());
                return;
        }
    }
}
