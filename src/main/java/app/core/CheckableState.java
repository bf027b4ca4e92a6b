/*
 * Contract for objects that refresh, expose and react to an int[] state set.
 */
package app.core;

public interface CheckableState {

    void refreshState();

    int[]  getState();

    boolean onStateChange(int[] it);
}
