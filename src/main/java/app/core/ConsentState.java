/*
 * Five consent screen states; ActionRunnable4 kind 1 sets DECLINED while rebuilding that screen.
 */
package app.core;

public enum ConsentState {
    LOADING,
    ERROR,
    DECIDE,
    INFO,
    DECLINED
}
