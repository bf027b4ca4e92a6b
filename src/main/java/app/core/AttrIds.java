/*
 * Holds styleable attribute id arrays as static constants, with four of them also exposed under
 * view-specific names.
 */
package app.core;

public abstract class AttrIds {
    /**
     * ATTRS_A and ATTRS_F get no alias here. ATTRS_B, ATTRS_C and ATTRS_E share their first id.
     */
    public static final int[] ATTRS_A = {2130969190, 2130969191, 2130969192, 2130969204, 2130969206, 2130969213, 2130969214};
    public static final int[] ATTRS_B = {2130969183, 2130969198, 2130969199, 2130969200};
    public static final int[] ATTRS_C = {2130969183, 2130969186, 2130969187, 2130969197, 2130969199, 2130969202, 2130969203};
    public static final int[] ATTRS_D = {2130969185, 2130969188, 2130969189, 2130969193, 2130969194, 2130969205, 2130969211,
            2130969212};
    public static final int[] ATTRS_E = {2130969183, 2130969184, 2130969196, 2130969215};
    public static final int[] ATTRS_F = {2130969204, 2130969207, 2130969208, 2130969209, 2130969210};

    // The names the views use for these arrays (the attributes of each, in name order).
    public static final int[] ICON_BUTTON_ATTRS = ATTRS_B;
    /**
     * Each alias refers to the same array object, so a write through one name shows through the
     * other.
     */
    public static final int[] FTUI_PILL = ATTRS_C;
    public static final int[] RING_PROGRESS_VIEW = ATTRS_D;
    public static final int[] FTUI_SECTION_HEADER = ATTRS_E;
}
