/*
 * Runs one stop-related action for the place moment detail screen, chosen by kind. Kind 0 opens
 * the create screen for the stop, and kinds 1 and 2 call moveStop with a shift of -1 or +1. Kind 3
 * shows a confirmation dialog and passes it a new instance of this class with kind 4. Kind 4 and
 * above mark an action as pending and send a background request for the stop and index.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import me.velrator.friendstime.PlaceMomentCreateActivity;
import me.velrator.friendstime.PlaceMomentDetailActivity;
import me.velrator.friendstime.R;
import app.ui.FtUtils;

public final class PlaceMomentCallback2 implements Action {
    public final int kind;
    public final PlaceMomentDetailActivity activity;
    public final RouteSummary stop;
    public final int index;

    public PlaceMomentCallback2(PlaceMomentDetailActivity placeMomentDetailActivity, RouteSummary routeSummary, int index, int kind) {
        this.kind = kind;
        this.activity = placeMomentDetailActivity;
        this.stop = routeSummary;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        PlaceMomentDetailActivity placeMomentDetailActivity = this.activity;
        int index = this.index;
        RouteSummary routeSummary = this.stop;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (kind) {
            case 0:
                int stopId = routeSummary.route.id;
                // Ids of zero or below are skipped, and any failure to start the activity is
                // swallowed, so the tap then does nothing.
                if (stopId > 0) {
                    try {
                        // The create screen receives the stop id and this stop's position in the
                        // list.
                        placeMomentDetailActivity.startActivity(new Intent(placeMomentDetailActivity, PlaceMomentCreateActivity.class).putExtra("stop_of", stopId).putExtra("stop_index", index));
                    } catch (Throwable ignored) {
                    }
                }
                return unitValue;
            case 1:
                placeMomentDetailActivity.moveStop(routeSummary, index, -1);
                return unitValue;
            case 2:
                placeMomentDetailActivity.moveStop(routeSummary, index, 1);
                return unitValue;
            case 3:
                PlaceMomentDetailActivity placeMomentDetailActivity4 = this.activity;
                String string = placeMomentDetailActivity4.getString(R.string.place_moment_remove_stop_title);
                string.getClass();
                String string2 = placeMomentDetailActivity4.getString(R.string.place_moment_remove_stop_text);
                string2.getClass();
                String string3 = placeMomentDetailActivity4.getString(R.string.place_moment_remove_stop_confirm);
                string3.getClass();
                // The callback passed here is a kind 4 instance for the same stop and index, so
                // the request runs only through the dialog.
                FtUtils.showOptionsDialog(placeMomentDetailActivity4, string, string2, string3, placeMomentDetailActivity4.getString(R.string.common_cancel), null, true, false, null, new PlaceMomentCallback2(placeMomentDetailActivity4, routeSummary, index, 4), 416);
                return unitValue;
            default:
                // Sets the pending flag on the activity before the request starts; the reply goes
                // to a PlaceMomentDetailCallback of kind 2.
                placeMomentDetailActivity.actionPending = true;
                PlaceMoments placeMoments = PlaceMoments.INSTANCE;
                int stopId2 = routeSummary.route.id;
                PlaceMomentDetailCallback placeMomentDetailCallback = new PlaceMomentDetailCallback(placeMomentDetailActivity, 2);
                Context applicationContext = placeMomentDetailActivity.getApplicationContext();
                PlaceMoments.runInBackground(new ApiRequest(applicationContext, stopId2, index, 1), new ApiResponseHandler2(17, placeMomentDetailCallback));
                return unitValue;
        }
    }
}
