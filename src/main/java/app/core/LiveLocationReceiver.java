/*
 * Broadcast receiver tied to a LiveLocationService that handles one of two system changes, chosen
 * by kind. Kind 0 rechecks power-save mode. Any other kind tests whether the intent action is
 * SCREEN_ON. Each path acts only when the new value differs from the flag cached on the service.
 * It then updates that flag, writes a German log line and calls reevaluateSchedule so the location
 * schedule follows the new state.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

import me.velrator.friendstime.LiveLocationService;
import kotlin.jvm.internal.Intrinsics;

public final class LiveLocationReceiver extends BroadcastReceiver {
    public final int kind;
    public final LiveLocationService service;

    public LiveLocationReceiver(LiveLocationService liveLocationService, int i) {
        this.kind = i;
        this.service = liveLocationService;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String str;
        switch (this.kind) {
            case 0:
                LiveLocationService liveLocationService = this.service;
                ConcurrentHashMap concurrentHashMap = LiveLocationService.activeRequests;
                boolean isPowerSaveOn = liveLocationService.isPowerSaveOn();
                // Repeated broadcasts with no real change are ignored, so they cause no duplicate
                // log lines or schedule passes.
                if (isPowerSaveOn != this.service.powerSaveOn) {
                    this.service.powerSaveOn = isPowerSaveOn;
                    LiveLocationService current = this.service;
                    if (isPowerSaveOn) {
                        str = "AN";
                    } else {
                        str = "aus";
                    }
                    // powerSaveOn is updated before buildUpdateConfig is called. The interval is
                    // logged in whole seconds by integer division: 15000 ms logs as 15 and 1500 ms
                    // as 1.
                    current.logMessage(HashUtils.buildWithLong(current.buildUpdateConfig().intervalMs / 1000L, "Energiesparmodus ", str, " - Takt ").append(" s").toString());
                    this.service.reevaluateSchedule();
                    return;
                }
                return;
            default:
                String action = intent != null ? intent.getAction() : null;
                // Any other action, and a null intent, counts as screen off.
                boolean screenOn = Intrinsics.areEqual(action, "android.intent.action.SCREEN_ON");
                if (screenOn != this.service.screenOff) {
                    // The screen-on result is stored in the field named screenOff.
                    this.service.screenOff = screenOn;
                    LiveLocationService screenService = this.service;
                    boolean powerSave = screenService.powerSaveOn;
                    if (screenOn) {
                        if (powerSave) {
                            // With power save on, turning the screen on sets restingUntil to 30000
                            // ms from now. It also posts LocationServiceTask kind 10 after 31000
                            // ms, one second after that window ends.
                            this.service.restingUntil = SystemClock.elapsedRealtime() + 30000;
                            LiveLocationService boostService = this.service;
                            boostService.mainHandler.postDelayed(new LocationServiceTask(boostService, 10), 31000L);
                        }
                        LiveLocationService logService = this.service;
                        StringBuilder message = new StringBuilder("Bildschirm an - GPS-Boost");
                        message.append(logService.powerSaveOn ? " (1 s fuer 30 s)" : " nicht noetig");
                        logService.logMessage(message.toString());
                    } else {
                        StringBuilder offMessage = new StringBuilder("Bildschirm aus");
                        offMessage.append(powerSave ? " (Energiesparmodus an)" : "");
                        screenService.logMessage(offMessage.toString());
                    }
                    this.service.reevaluateSchedule();
                    return;
                }
                return;
        }
    }
}
