/*
 * Four display states with no data attached: LOADING, READY, ERROR and HIDDEN.
 */
package app.core;

public enum LoadState {
    LOADING,
    READY,
    ERROR,
    HIDDEN;

    LoadState() {
    }
}
