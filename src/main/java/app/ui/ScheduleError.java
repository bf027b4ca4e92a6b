package app.ui;

/** Result of checking an event's title and time span; NONE passes. */
public enum ScheduleError {
    NONE,
    TITLE,
    ORDER,
    TOO_LONG
}
