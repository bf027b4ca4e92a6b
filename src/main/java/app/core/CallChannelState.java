package app.core;

/**
 * The state of the "incoming calls" notification channel, as the call readiness check
 * (ReadinessReport.callReadiness) weighs it: AKTIV rings with pop-ups, AUS is switched off,
 * LEISE shows no pop-ups, FEHLT is not created yet (it is created with the first call).
 */
public enum CallChannelState {
    AKTIV,
    AUS,
    LEISE,
    FEHLT
}
