package app.core;

/**
 * What the group wiki tab shows: the page list, one page, or the page editor.
 */
public enum ViewMode {
    LIST,
    PAGE,
    EDIT
}
