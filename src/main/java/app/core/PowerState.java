/*
 * Enumerates four power states, with ordinals 0 to 3 in declaration order.
 */
package app.core;

public enum PowerState {
    AKTIV,
    EINRICHTUNG,
    AUS,
    UNBEKANNT
}
