/*
 * Four admin task kinds; each constant's ordinal follows its declared order.
 */
package app.core;

public enum AdminTaskType {
    NEUE_NUTZER,
    MELDUNGEN,
    FIRMEN_ANTRAEGE,
    WACHE
}
