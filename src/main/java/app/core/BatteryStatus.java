/*
 * Six battery and power-saving states, from charging or full through doze.
 */
package app.core;

public enum BatteryStatus {
    CHARGING_OR_FULL,
    NORMAL,
    LOW_BATTERY,
    CRITICAL,
    POWER_SAVE_ON,
    DOZE
}
