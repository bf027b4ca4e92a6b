package app.core;

/** Which profile picture a picked image replaces. */
public enum PickTarget {
    AVATAR,
    COVER
}
