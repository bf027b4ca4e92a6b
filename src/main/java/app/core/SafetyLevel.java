package app.core;

/** Safety level of a place or alert. */
public enum SafetyLevel {
    SICHER,
    WARNUNG,
    GEFAHR
}
