/*
 * Runs one of six place-moment detail actions on PlaceMomentDetailActivity, picked by an index
 * fixed at construction; values 5 and above run the default. The navigation cases start another
 * screen and may finish this one, and the others reload data or read the session.
 */
package app.core;

import android.content.Intent;
import android.os.Handler;

import me.velrator.friendstime.PlaceMomentCreateActivity;
import me.velrator.friendstime.PlaceMomentDetailActivity;
import me.velrator.friendstime.PlaceMomentsActivity;

public final class PlaceMomentActionLambda implements Action {
    public final PlaceMomentDetailActivity activity;
    public final int index;

    public PlaceMomentActionLambda(PlaceMomentDetailActivity placeMomentDetailActivity, int i) {
        this.index = i;
        this.activity = placeMomentDetailActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        UnitValue unitValue = UnitValue.INSTANCE;
        PlaceMomentDetailActivity placeMomentDetailActivity = this.activity;
        switch (i) {
            case 0: {
                // Opens the moments list before finishing, so the detail screen is replaced rather
                // than simply closed.
                placeMomentDetailActivity.startActivity(new Intent(placeMomentDetailActivity, PlaceMomentsActivity.class));
                placeMomentDetailActivity.finish();
                return unitValue;
            }
            case 1: {
                placeMomentDetailActivity.finish();
                return unitValue;
            }
            case 2: {
                // Returns the user id instead of Unit, read from a new SessionManager on each
                // call.
                return new SessionManager(placeMomentDetailActivity).getUserId();
            }
            case 3: {
                placeMomentDetailActivity.loadDetail();
                return unitValue;
            }
            case 4: {
                RouteSummary summary = placeMomentDetailActivity.detail;
                // Nothing happens if no detail is loaded. Otherwise the route id is passed to the
                // create screen as the edit_id extra.
                if (summary != null) {
                    placeMomentDetailActivity.startActivity(new Intent(placeMomentDetailActivity, PlaceMomentCreateActivity.class).putExtra("edit_id", summary.route.id));
                }
                return unitValue;
            }
            default: {
                Handler handler = FriendsUi.mainHandler;
                FriendsUi.loadWithLocation(placeMomentDetailActivity, new PlaceMomentDetailCallback(placeMomentDetailActivity, 0));
                return unitValue;
            }
        }
    }
}
