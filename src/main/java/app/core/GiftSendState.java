package app.core;

/** Told by the gift sheet when a gift went out: the gift and the number that was sent. */
public interface GiftSendState {
    void invoke(Gift gift, int count);
}
