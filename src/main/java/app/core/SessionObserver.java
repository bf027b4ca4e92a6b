/*
 * Callback contract with start, stop and failure hooks, each given the LayoutTab concerned.
 */
package app.core;

public interface SessionObserver {

    void onStart(LayoutTab target);
    void onStop(LayoutTab target);
    void onFailure(LayoutTab tab);
}
