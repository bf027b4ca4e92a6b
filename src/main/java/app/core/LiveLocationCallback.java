/*
 * Callback for live location sharing, with two behaviours chosen by the constructor that built it.
 * Kind 0, built from (userId, context), takes a share status. It refreshes or ends the locally
 * tracked share for that user in LiveLocationService's shared maps, saves prefs and posts an
 * update. Kind 1, built from (context, userId), takes a transform and passes the state produced by
 * GroupE2EE.vorbereiten for that user on to it.
 */
package app.core;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;

import me.velrator.friendstime.GroupE2EE;
import me.velrator.friendstime.LiveLocationService;

public final class LiveLocationCallback implements ValueTransform {
    public final int kind;
    public final int userId;
    public final Context context;

    public LiveLocationCallback(Context context, int userId) {
        this.kind = 1;
        this.context = context;
        this.userId = userId;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                int userId = this.userId;
                Context context = this.context;
                LiveShareStatus status = (LiveShareStatus) obj;
                // A null status does nothing. Only users already present in shareExpiries are
                // touched, so this path never starts a new share.
                if (status != null) {
                    ConcurrentHashMap shareExpiries = LiveLocationService.shareExpiries;
                    if (shareExpiries.containsKey(userId)) {
                        long now = SystemClock.elapsedRealtime();
                        // seconds left; -1 when the share has no end time
                        long remaining;
                        // An expiresAt of zero or less means there is no end time. Otherwise the
                        // remaining seconds are clamped at 0, so an elapsed share ends in the
                        // branch below.
                        if (status.expiresAt > 0L) {
                            remaining = status.remainingSeconds(now);
                            if (remaining < 0L) {
                                remaining = 0L;
                            }
                        } else {
                            remaining = -1L;
                        }
                        // The share continues only while it is active, enabled and not at zero. An
                        // unlimited share stores Long.MAX_VALUE, and a timed one stores an
                        // elapsedRealtime deadline in milliseconds: now 10000 with 30 seconds left
                        // stores 40000.
                        if (status.active && status.enabled && remaining != 0L) {
                            shareExpiries.put(userId, remaining < 0L ? Long.MAX_VALUE : now + remaining * 1000L);
                            LiveLocationService.shareWarnings.remove(Integer.valueOf(userId));
                            ConcurrentHashMap warnings = LiveLocationService.shareWarnings;
                            LiveLocationPrefs.save(context);
                        } else {
                            // Ending the share clears the user's entry in every share map and logs
                            // the end with the server status, which must be non-null; a fixed
                            // fallback word is used when it is empty. It then saves prefs and
                            // stops the service if it is running.
                            shareExpiries.remove(Integer.valueOf(userId));
                            LiveLocationService.shareLocations.remove(Integer.valueOf(userId));
                            LiveLocationService.shareIds.remove(userId);
                            LiveLocationService.shareTimestamps.remove(Integer.valueOf(userId));
                            LiveLocationService.shareErrors.remove(Integer.valueOf(userId));
                            LiveLocationService.shareWarnings.remove(Integer.valueOf(userId));
                            ArrayDeque entries = LiveLocationLog.entries;
                            String serverStatus = status.serverStatus;
                            LiveLocationLog.log(context, "ENDE: gewaehlte Dauer abgelaufen (Server: "
                                    + String.valueOf(serverStatus.length() == 0 ? "abgelaufen" : serverStatus) + ")");
                            ConcurrentHashMap warnings = LiveLocationService.shareWarnings;
                            LiveLocationPrefs.save(context);
                            LiveLocationService service = LiveLocationService.instance;
                            if (service != null && service.running) {
                                service.stopTracking();
                            }
                        }
                        // Any failure while posting the update is swallowed, so it cannot
                        // interrupt the status handling above.
                        try {
                            LiveLocationManager.postUpdate();
                        } catch (Throwable ignored) {
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
            default: {
                Context context = this.context;
                int userId = this.userId;
                ValueTransform valueTransform = (ValueTransform) obj;
                // getClass() makes a null transform throw here, before any preparation starts.
                valueTransform.getClass();
                // The state reported by vorbereiten is handed to this JsonResponseCallback6, which
                // is built around the given transform.
                JsonResponseCallback6 onReady = new JsonResponseCallback6(10, valueTransform);
                GroupE2EE.INSTANCE.vorbereiten(context, userId, zustand -> {
                    onReady.invoke(zustand);
                    return kotlin.Unit.INSTANCE;
                });
                return UnitValue.INSTANCE;
            }
        }
    }

    public LiveLocationCallback(int userId, Context context) {
        this.kind = 0;
        this.userId = userId;
        this.context = context;
    }
}
