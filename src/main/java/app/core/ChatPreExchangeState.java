package app.core;

/**
 * Which side still lacks what the key exchange of a chat needs before live location can start:
 * ALLGEMEIN (the key list is missing or incomplete), SELBST (this device) or PARTNER (the peer).
 * The order is that of the toast texts chosen by ordinal in ChatLocationStarter.
 */
public enum ChatPreExchangeState {
    ALLGEMEIN,
    SELBST,
    PARTNER
}
