package app.core;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Completion of a rematch request (GroupActionHandler kind 2), plain or end-to-end encrypted:
 * receives the new game's chat marker, or an error code and message, and hands them to
 * DeferredAction4 mode 1 on the main thread, which posts the marker into the chat or shows the
 * error, and refreshes the card.
 */
public final class RematchCallback implements TripleCallback {
    public final AdState state;
    public final int gameId;
    public final FrameLayout container;
    /** The chat screen that hosts the card. */
    public final MarkerInterface5 chat;
    public final Activity activity;

    public RematchCallback(AdState state, int gameId, FrameLayout container, MarkerInterface5 chat, Activity activity) {
        this.state = state;
        this.gameId = gameId;
        this.container = container;
        this.chat = chat;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object marker, Object error, Object message) {
        GameCardRenderer.mainHandler.post(new DeferredAction4(this.state, this.gameId, this.container, (String) marker,
                this.chat, this.activity, (String) error, (String) message));
        return UnitValue.INSTANCE;
    }
}
