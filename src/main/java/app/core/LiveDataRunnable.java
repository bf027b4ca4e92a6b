package app.core;

import androidx.room.RoomTrackingLiveData;

public final class LiveDataRunnable implements Runnable {
    public final int mode;
    public final RoomTrackingLiveData liveData;

    public LiveDataRunnable(RoomTrackingLiveData roomTrackingLiveData, int i) {
        this.mode = i;
        this.liveData = roomTrackingLiveData;
    }

    /**
     * Mode 0 runs the live data's invalidation step, and any other mode its refresh step.
     */
    @Override
    public final void run() {
        if (this.mode != 0) {
            this.liveData.getRefreshRunnable().run();
        } else {
            this.liveData.getInvalidationRunnable().run();
        }
    }
}
