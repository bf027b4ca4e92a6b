/*
 * Holds one shared static table of three attribute ids.
 */
package app.core;

public abstract class ThemeAttrs {
    public static final int[] attrIds = {2130968640, 2130969305, 2130969306};
}
