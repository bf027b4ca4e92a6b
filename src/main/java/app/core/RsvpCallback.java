package app.core;

/**
 * The answer to an event card's "attending" RSVP in the feed (ResponseDispatcher mode 1 hands it
 * the success flag and the new my_rsvp): the card's button is updated on the main thread
 * (ShowResultRunnable kind 15: new label on success, re-enabled with an error banner otherwise).
 */
public final class RsvpCallback implements ResultCallback4 {
    public final int kind;
    public final FeedAdapter adapter;
    public final ListingViewHolder2 holder;

    public RsvpCallback(FeedAdapter adapter, ListingViewHolder2 holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object success, Object myRsvp) {
        adapter.mainHandler.post(new ShowResultRunnable(holder, adapter, Boolean.TRUE.equals(success), 15));
        return UnitValue.INSTANCE;
    }
}
