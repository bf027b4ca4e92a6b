/*
 * Contract for an object that exposes, receives and clears an int state set.
 */
package app.ui;

public interface StateAwareTarget {
    int[] getState();

    boolean onStateChange(int[] stateSet);

    void clearState();
}
