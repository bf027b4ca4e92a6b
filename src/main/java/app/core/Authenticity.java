/*
 * Five authenticity categories; the constants carry no data of their own.
 */
package app.core;

public enum Authenticity {
    OFFIZIELL,
    PLAY,
    FREMD,
    ENTWICKLER,
    UNBEKANNT;

    Authenticity() {
    }
}
