package app.core;

/**
 * The appearance sync under the name some callers use: it is {@link AppearanceSync}, whose
 * statics (maybeSyncVersion, uploadAppearance, scheduleDeferredSync, ...) it inherits.
 */
public abstract class ScheduledRefresher extends AppearanceSync {
}
