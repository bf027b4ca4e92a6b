/*
 * Carries a single MainActivity reference under the EmptyMarker4 and ActionHandler4 interfaces and
 * declares no methods of its own.
 */
package app.core;

import me.velrator.friendstime.MainActivity;

public final class MainActivityHolder implements EmptyMarker4, ActionHandler4 {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
