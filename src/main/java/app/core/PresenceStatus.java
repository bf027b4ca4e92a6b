/*
 * Three presence states plus one shared static AppHelpers instance.
 */
package app.core;

public enum PresenceStatus {
    ACTIVE, PAUSED, UNKNOWN;

    public static final AppHelpers parser = new AppHelpers(18);
}
