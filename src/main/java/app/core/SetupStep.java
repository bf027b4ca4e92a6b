package app.core;

/** Steps of the device setup check list. */
public enum SetupStep {
    NOTIFICATIONS,
    BATTERY,
    SAVER,
    BACKGROUND,
    ACTIVITY
}
