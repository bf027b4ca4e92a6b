package app.ui;

/** Which content the home feed's empty area shows: none yet, the empty feed, or offline. */
public enum FeedState {
    NONE,
    FEED,
    OFFLINE
}
