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
     * Mode 0 calls b, and any other mode calls a.
     */
    @Override
    public final void run() {
        if (this.mode != 0) {
            RoomTrackingLiveData.a(this.liveData);
        } else {
            RoomTrackingLiveData.b(this.liveData);
        }
    }
}
