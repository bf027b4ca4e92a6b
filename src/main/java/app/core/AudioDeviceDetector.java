package app.core;

/**
 * Reports audio output devices (Bluetooth, wired headset, earpiece, speaker) as they come and go.
 * {@link AudioDeviceMonitor} implements it over AudioManager's device callbacks.
 */
public interface AudioDeviceDetector {
    /** Starts watching; added and removed devices go to the listener until {@link #stop()}. */
    void start(RoomEventDispatcher listener);

    /** Whether a device of the given route's kind is connected now. */
    boolean isDeviceConnected(BaseEntry2 device);

    void stop();
}
