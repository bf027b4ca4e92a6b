package app.core;

/**
 * Outcome of a money request (payout or coin conversion) as ResponseCallback7 reads it from the
 * server reply. Callers switch on the ordinal: 0 done, 1 held for review, 2 a second factor is
 * required (the reply's detail carries the challenge), 3 failed.
 */
public enum MoneyStatus {
    OK,
    ANGEHALTEN,
    ZWEI_FA,
    FEHLER
}
