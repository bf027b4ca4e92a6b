package app.core;

/**
 * Code switching on these must handle all three values.
 */
public enum StoryMenuAction {
    VIEW,
    SHARE,
    DISMISS
}
