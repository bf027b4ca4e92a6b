/*
 * Four exclusive view states, with ordinals 0 to 3 in declared order.
 */
package app.core;

public enum ViewState2 {
    CONTENT,
    LOADING,
    EMPTY,
    ERROR
}
