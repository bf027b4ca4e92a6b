/*
 * Enumerates four load outcomes; callers tell them apart by constant.
 */
package app.core;

public enum LoadStatus {
    OK,
    FEHLT,
    OFFLINE,
    FEHLER
}
