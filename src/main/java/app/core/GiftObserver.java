package app.core;

/** Told about every gift that arrives while the stream is live (after its overlay has started). */
public interface GiftObserver {
    void onGift(GiftEvent gift);
}
