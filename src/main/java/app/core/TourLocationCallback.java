/*
 * Serves TourActivity as a one-argument callback whose meaning depends on mode. In mode 0 it
 * receives a Location (possibly null) and starts resolving stops from it. In any other mode it
 * receives an index into items and applies that entry as the travel mode. Both paths return
 * UnitValue.INSTANCE and act on the activity's fields and rebuildItems.
 */
package app.core;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.TourActivity;

public final class TourLocationCallback
implements ValueTransform
{
	public final int mode;
	public final TourActivity activity;
	public final List items;

	public TourLocationCallback(TourActivity activity, List items, int mode) {
		this.mode = mode;
		this.activity = activity;
		this.items = items;
	}

	@Override
	public Object invoke(Object obj)
	{
		int mode = this.mode;
		UnitValue unit = UnitValue.INSTANCE;
		List items = this.items;
		TourActivity activity = this.activity;
		switch (mode) {
			case 0: {
				Location location = (Location) obj;
				// A result that arrives after the activity stopped being active is dropped without
				// touching its state.
				if (activity.isActive()) {
					// A missing location ends planning with an error status, which rebuildItems
					// then shows instead of a pending plan.
					if (location == null) {
						String title = activity.getString(2131964699);
						activity.planning = false;
						activity.statusText = title;
						activity.statusError = true;
						activity.rebuildItems();
					} else {
						String title = activity.getString(2131964685);
						double latitude = location.getLatitude();
						double longitude = location.getLongitude();
						GeoPoint geoPoint = new GeoPoint(latitude, longitude, title);
						ArrayList geoPoints = new ArrayList();
						geoPoints.add(geoPoint);
						// The current position is passed twice, as the only element of the point
						// list and as a separate argument.
						TourActivity.resolveStops(activity, items, geoPoints, geoPoint, 0);
					}
				}
				return unit;
			}
			default: {
				// The argument must be a boxed Integer within items' bounds, and the selected
				// element must be a String for setTravelMode.
				int index = (Integer) obj;
				// The comparison is made before setTravelMode, so it still sees the old mode.
				boolean unchanged = kotlin.jvm.internal.Intrinsics.areEqual(activity.getTravelMode(), items.get(index));
				activity.setTravelMode((String) items.get(index));
				activity.rebuildItems();
				// A new plan starts only when Intrinsics.areEqual is false, a route already exists and no
				// planning is running.
				if (!unchanged && activity.getRouteResult() != null && !activity.planning) {
					activity.startPlanning();
				}
				return unit;
			}
		}
	}
}
