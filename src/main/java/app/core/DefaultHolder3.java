/*
 * Keeps one shared instance of this AppUtils2 subclass, created once when the class loads.
 */
package app.core;

import app.ui.AppUtils2;

public final class DefaultHolder3 extends AppUtils2 {

    public static final DefaultHolder3 INSTANCE;

    static {
        DefaultHolder3 holder = new DefaultHolder3();
        INSTANCE = holder;
    }
}
