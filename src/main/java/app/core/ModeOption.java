/*
 * Two shared ModeOption instances, primary and secondary, with no state beyond AppUtils2.
 */
package app.core;


import app.ui.AppUtils2;
public final class ModeOption extends AppUtils2 {
    public static final ModeOption primary = new ModeOption();
    public static final ModeOption secondary = new ModeOption();
}
