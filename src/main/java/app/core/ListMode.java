package app.core;

/** The tab shown by the friends screen: the friends list or the friends' activity. */
public enum ListMode {
    FRIENDS,
    ACTIVITY
}
