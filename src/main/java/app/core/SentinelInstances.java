/*
 * Four static instances of this memberless AppUtils2 subclass, each created once when the class
 * loads. With no fields of their own, they are told apart only by reference.
 */
package app.core;

import app.ui.AppUtils2;

public final class SentinelInstances extends AppUtils2 {
    public static final SentinelInstances primary = new SentinelInstances();
    public static final SentinelInstances secondary = new SentinelInstances();
    public static final SentinelInstances tertiary = new SentinelInstances();
    public static final SentinelInstances quaternary = new SentinelInstances();
}
