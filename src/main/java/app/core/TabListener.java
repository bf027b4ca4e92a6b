package app.core;

/**
 * Listener of a layout tab's lifecycle: started, stopped, failed.
 */
public interface TabListener {
    void onStart(LayoutTab tab);

    void onStop(LayoutTab tab);

    void onFailure(LayoutTab tab);
}
