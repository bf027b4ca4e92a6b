/*
 * Ranks connection quality in five levels and keeps a shared DialogFactory in a static field.
 */
package app.core;

public enum SignalQuality {
    EXCELLENT,
    GOOD,
    POOR,
    UNKNOWN,
    LOST;

    public static final DialogFactory thresholds = new DialogFactory(22);
}
