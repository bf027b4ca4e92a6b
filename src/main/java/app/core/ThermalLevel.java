/*
 * Four thermal levels whose ordinal and compareTo follow the declaration order, from NORMAL up to
 * CRITICAL.
 */
package app.core;

public enum ThermalLevel {
    NORMAL,
    WARM,
    HOT,
    CRITICAL
}
