/*
 * Seven feed tabs; their declaration order fixes each constant's ordinal.
 */
package app.core;

public enum FeedTab {
    WACHE,
    MELDUNGEN,
    EINSPRUECHE,
    LIVE,
    NEU,
    FEHLER,
    SERVER;

    FeedTab() {}
}
