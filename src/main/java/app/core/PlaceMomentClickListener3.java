/*
 * Handles clicks on a place detail screen, using the activity, a RouteSummary and a mode fixed at
 * construction. Modes 0 and 1 open a confirmation dialog, mode 2 opens the moment creation screen
 * for the place, and any other mode opens a person picker.
 */
package app.core;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import me.velrator.friendstime.PlaceMomentCreateActivity;
import me.velrator.friendstime.PlaceMomentDetailActivity;
import app.ui.FtUtils;

/**
 * View.OnClickListener for PlaceMomentDetailActivity; the mode selects the action.
 */
public final class PlaceMomentClickListener3 implements View.OnClickListener {

    public final RouteSummary stopInfo;

    public final PlaceMomentDetailActivity activity;

    public final int mode;

    public PlaceMomentClickListener3(PlaceMomentDetailActivity activity, RouteSummary dr, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.stopInfo = dr;
    }

    @Override
    public final void onClick(View v) {
        final PlaceMomentDetailActivity activity = this.activity;
        final RouteSummary stopInfo = this.stopInfo;
        switch (mode) {
            case 0: {
                
                String deletePersonalRealLifeTitle = activity.getString(2131962561);
                String deletePersonalRealLifeBody = activity.getString(2131962560);
                String deletePersonalRealLifeConfirm = activity.getString(2131962559);
                // Nothing changes here yet: the dialog gets a PlaceDetailAction with the same mode
                // number (0 here, 1 in the next case) along with the title, body, confirm and
                // second button texts.
                FtUtils.showOptionsDialog(activity, deletePersonalRealLifeTitle, deletePersonalRealLifeBody, deletePersonalRealLifeConfirm, activity.getString(2131951925), null, true, false, null, new PlaceDetailAction(activity, stopInfo, 0), 416);
                return;
            }
            case 1: {
                
                String removePlaceFromFavoritesTitle = activity.getString(2131962521);
                String removePlaceFromFavoritesBody = activity.getString(2131962520);
                String removePlaceFromFavoritesConfirm = activity.getString(2131962519);
                FtUtils.showOptionsDialog(activity, removePlaceFromFavoritesTitle, removePlaceFromFavoritesBody, removePlaceFromFavoritesConfirm, activity.getString(2131951925), null, true, false, null, new PlaceDetailAction(activity, stopInfo, 1), 416);
                return;
            }
            case 2: {
                
                int placeId = stopInfo.route.id;
                // An id of zero or below opens nothing. A stop_index of -1 is sent with the place
                // id, and a failed start is dropped silently.
                if (placeId > 0) {
                    try {
                        activity.startActivity(new Intent(activity, PlaceMomentCreateActivity.class)
                                .putExtra("stop_of", placeId)
                                .putExtra("stop_index", -1));
                    } catch (Throwable unused) {
                    }
                }
                return;
            }
            default: {
                Handler mainHandler = FriendsUi.mainHandler;
                // Any mode above 2 ends here and passes the RouteSummary to the picker.
                FriendsUi.showPersonPicker(activity, stopInfo);
                return;
            }
        }
    }
}
