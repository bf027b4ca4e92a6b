package app.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.R;

/**
 * Runnable that dispatches on mode. Mode 0 re-evaluates the schedule and then posts or clears the
 * sharing notification. Every other mode logs the SOS toggle and re-evaluates.
 * Built with a share id (mode 2) it is instead the result callback of the server fetch for an
 * overdue share: see {@link #invoke(Object)}.
 */
public final class LiveLocationTask implements Runnable, ValueTransform {
    public final int mode;
    public final LiveLocationService service;
    public final boolean sharing;
    public final int shareId;
    public final Context context;

    public LiveLocationTask(LiveLocationService liveLocationService, boolean sharing, int mode) {
        this.mode = mode;
        this.service = liveLocationService;
        this.sharing = sharing;
        this.shareId = 0;
        this.context = liveLocationService;
    }

    public LiveLocationTask(int shareId, Context context) {
        this.mode = 2;
        this.service = null;
        this.sharing = false;
        this.shareId = shareId;
        this.context = context;
    }

    /**
     * The server's state of an overdue share. No answer (null) changes nothing, so the next tick
     * asks again a minute later. A share that ended on the server, or whose time has run out, is
     * ended here too; a running one gets its deadline from the server's expiry. activeRequests is
     * left as it is.
     */
    @Override
    public final Object invoke(Object result) {
        LocationState state = (LocationState) result;
        if (state == null) {
            return UnitValue.INSTANCE;
        }
        long now = SystemClock.elapsedRealtime();
        long remaining = -1L;
        if (state.expiresTs > 0) {
            remaining = Math.max(0L, state.computeRemainingSeconds(now));
        }
        Integer key = Integer.valueOf(shareId);
        if (!state.active || remaining == 0L) {
            LiveLocationService.liveShares.remove(key);
            LiveLocationService.pendingShares.remove(key);
            LiveLocationManager.removeShare(shareId, context);
            LiveLocationLog.log(context, "ENDE: Freigabe am Server beendet");
        } else {
            LiveLocationService.liveShares.put(key, Long.valueOf(remaining < 0 ? Long.MAX_VALUE : now + remaining * 1000L));
        }
        return UnitValue.INSTANCE;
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
