package app.core;

/**
 * The constant order fixes the ordinal values, so keep it if ordinals are stored.
 */
public enum SpeechPackStatus {
    KEINER,
    ANDROID_ALT,
    KEIN_ERKENNER,
    KEIN_SPRACHPAKET,
    SPRACHPAKET_LAEDT,
    PRUEFUNG_GESCHEITERT;

    SpeechPackStatus() {}
}
