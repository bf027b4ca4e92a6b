/*
 * Enum of four text styles, with NONE at ordinal zero.
 */
package app.core;

public enum TextStyle2 {
    NONE,
    TITLE,
    TITLE_LONG,
    BODY_LONG;

    TextStyle2() {
    }
}
