/*
 * Click listener for a person entry on the place moments screen. Mode 0 opens the create screen
 * for the item's id and name. Any other mode shows a location sheet built from the activity's
 * places.
 */
package app.core;

import android.os.Handler;
import android.view.View;

import me.velrator.friendstime.PlaceMomentsActivity;

public final class PlaceClickListener implements View.OnClickListener {

    public final PlaceMomentsActivity activity;
    public final PersonRef item;
    public final int mode;

    public PlaceClickListener(
            PlaceMomentsActivity activity,
            PersonRef item,
            int mode) {
        this.mode = mode;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Mode is fixed at construction, so a given listener instance always takes the same
        // branch.
        switch (this.mode) {
            case 0: {
                activity.openCreateActivity(item.id, item.name);
                return;
            }
            default: {
                Handler mh = FriendsUi.mainHandler;
                FriendsUi.showLocationSheet(activity, item,
                        FriendsUi.collectLocations(activity.places), null);
                return;
            }
        }
    }
}
