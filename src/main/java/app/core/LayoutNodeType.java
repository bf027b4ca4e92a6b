/*
 * Five layout node kinds: vertical and horizontal scrollers, list containers, groups and leaves.
 */
package app.core;

public enum LayoutNodeType {
    VERTICAL_SCROLLER,
    HORIZONTAL_SCROLLER,
    LIST_CONTAINER,
    GROUP,
    LEAF
}
