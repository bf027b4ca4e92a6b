/*
 * Passes a sensor trigger on to the live-location service by posting a LocationServiceTask with
 * code 9 to the service's main handler, so the work runs on that handler rather than inside the
 * sensor callback.
 */
package app.core;

import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;

import me.velrator.friendstime.LiveLocationService;

public final class MotionTriggerListener extends TriggerEventListener {
    public final LiveLocationService service;

    public MotionTriggerListener(LiveLocationService liveLocationService) {
        this.service = liveLocationService;
    }

    @Override
    public final void onTrigger(TriggerEvent triggerEvent) {
        LiveLocationService liveLocationService = this.service;
        liveLocationService.mainHandler.post(new LocationServiceTask(liveLocationService, 9));
    }
}
