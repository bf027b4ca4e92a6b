package app.core;

/**
 * State of a sealed-media download: LAEDT loading, FEHLER a transient error (retried after 30 s),
 * KAPUTT broken (checksum or size mismatch, final), WEG gone on the server (final).
 */
public enum MediaStatus {
    LAEDT,
    FEHLER,
    KAPUTT,
    WEG
}
