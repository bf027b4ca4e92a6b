package app.core;

/** Decisions on a request; ordinal order FREIGEBEN, RUECKFRAGE, ABLEHNEN is relied upon. */
public enum RequestDecision {
    FREIGEBEN,
    RUECKFRAGE,
    ABLEHNEN
}
