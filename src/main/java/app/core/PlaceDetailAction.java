/*
 * Action tied to a place moment detail screen and one route item. Codes 0 and 1 mark the screen as
 * pending and start a background MomentTask for the route id, with the response going to a handler
 * for the same item; any other code opens a person picker for the item.
 */
package app.core;

import android.content.Context;
import android.os.Handler;

import me.velrator.friendstime.PlaceMomentDetailActivity;

public final class PlaceDetailAction implements Action {

	public final int requestCode;
	public final PlaceMomentDetailActivity activity;
	public final RouteSummary item;

	public PlaceDetailAction(PlaceMomentDetailActivity activity, RouteSummary item, int requestCode) {
		this.requestCode = requestCode;
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final Object invoke() {
		switch (requestCode) {
		case 0: {
			activity.actionPending = true;
			PlaceMoments moments = PlaceMoments.INSTANCE;
			int id = item.route.id;
			// Code 0 pairs handler kind 19 with action handler kind 2 and task kind 2; code 1
			// below uses 18, 1 and 1.
			ApiResponseHandler2 handler = new ApiResponseHandler2(19, new PlaceMomentActionHandler(activity, item, 2));
			Context ctx = activity.getApplicationContext();
			PlaceMoments.runInBackground(new MomentTask(ctx, id, 2), handler);
			return UnitValue.INSTANCE;
		}
		case 1: {
			activity.actionPending = true;
			PlaceMoments moments = PlaceMoments.INSTANCE;
			int id = item.route.id;
			ApiResponseHandler2 handler = new ApiResponseHandler2(18, new PlaceMomentActionHandler(activity, item, 1));
			Context ctx = activity.getApplicationContext();
			PlaceMoments.runInBackground(new MomentTask(ctx, id, 1), handler);
			return UnitValue.INSTANCE;
		}
		default: {
			Handler mainHandler = FriendsUi.mainHandler;
			FriendsUi.showPersonPicker(activity, item);
			return UnitValue.INSTANCE;
		}
		}
	}

}
