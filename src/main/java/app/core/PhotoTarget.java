package app.core;

/** Which profile picture a picked photo replaces. */
public enum PhotoTarget {
    AVATAR,
    COVER
}
