package app.core;

/** State of a maintenance switch; ordinal order AUS, AKTIV, GEPLANT is relied upon. */
public enum ScheduleState {
    AUS,
    AKTIV,
    GEPLANT
}
