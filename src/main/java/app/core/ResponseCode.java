package app.core;

/** Result codes of the FriendsBot waitlist API; the "code" value is the lower-case name. */
public enum ResponseCode {
    AUF_DER_LISTE,
    SCHON_DRAUF,
    BESTAETIGEN,
    EINGABE_PRUEFEN,
    GESCHLOSSEN,
    NICHT_VERFUEGBAR
}
