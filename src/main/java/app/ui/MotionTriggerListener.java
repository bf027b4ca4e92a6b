/*
 * Reacts to a motion trigger sensor by posting a LocationServiceTask to the service's handler, so
 * the location work runs on that handler's thread instead of inside the sensor callback. The event
 * itself is not read.
 */
package app.ui;

import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;

import me.velrator.friendstime.LiveLocationService;
import app.core.LocationServiceTask;

public final class MotionTriggerListener  extends TriggerEventListener {
    public final LiveLocationService target;

    public MotionTriggerListener(LiveLocationService liveLocationService) {
        super();
        this.target = liveLocationService;
    }

    public final void onTrigger(TriggerEvent triggerEvent) {
        LiveLocationService liveLocationService = this.target;
        liveLocationService.handler.post(new LocationServiceTask(liveLocationService, 9));
    }
}
