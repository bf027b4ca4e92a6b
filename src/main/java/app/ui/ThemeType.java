/*
 * Two theme kinds, BEAUTY and COLOR, in that ordinal order.
 */
package app.ui;

public enum ThemeType {
    BEAUTY,
    COLOR
}
