/*
 * Acts as the callback for a place moments map screen; mode decides what the single incoming value
 * means. It can be a dp size to convert, a boolean that triggers loading places, a new screen
 * mode, a list of tapped map markers, or a trigger to reapply the map/list layout. Every branch
 * except the conversion works on the owning activity and returns the unit value. Tapped markers
 * are matched against the activity's loaded places, and the result is either a direct detail
 * launch or a chooser dialog.
 */
package app.core;

import android.content.Intent;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.PlaceMomentDetailActivity;
import me.velrator.friendstime.PlaceMomentsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PlaceMomentsAction implements ValueTransform {
    public final int mode;
    public final PlaceMomentsActivity activity;

    public PlaceMomentsAction(PlaceMomentsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object v) {
        switch (mode) {
            case 0: {
                // Converts dp to pixels, rounding to the nearest value. For example, 10 dp at
                // density 1.75 gives 17.5 + 0.5 = 18.0, so 18.
                return Integer.valueOf((int) (((Integer) v).intValue() * activity.getResources().getDisplayMetrics().density + 0.5f));
            }
            case 1: {
                boolean show = ((Boolean) v).booleanValue();
                if (show) activity.loadPlaces();
                return UnitValue.INSTANCE;
            }
            case 2: {
                int m = ((Integer) v).intValue();
                // The mode is stored and resynced only when it actually changes, so a repeated
                // value causes no work.
                if (m != activity.mode) {
                    activity.mode = m;
                    activity.syncState();
                }
                return UnitValue.INSTANCE;
            }
            case 3: {
                List hits = (List) v;
                // An empty hit list does nothing. For any other list the map must already be set
                // up; if it is not, an uninitialized-property exception is thrown.
                if (!hits.isEmpty()) {
                    MapController mapView = activity.map;
                    if (mapView != null) {
                        // The first hit is highlighted on the map whether there is one hit or
                        // several.
                        mapView.setSelected(((MapItem) hits.get(0)).id);
                        if (hits.size() == 1) {
                            int momentId = ((MapItem) hits.get(0)).id;
                            // A single hit opens its detail screen only when its id is positive.
                            // If starting the activity fails, the error is swallowed.
                            if (momentId > 0) {
                                try {
                                    activity.startActivity(new Intent(activity, PlaceMomentDetailActivity.class).putExtra("place_moment_id", momentId));
                                } catch (Throwable th) {
                                }
                            }
                        } else {
                            LinearLayout list = new LinearLayout(activity);
                            list.setOrientation(LinearLayout.VERTICAL);
                            // Each row action receives the slot before the dialog exists, and the
                            // slot is filled with the dialog afterwards. This lets a row tap reach
                            // the dialog once it is shown.
                            ResultHolder2 slot = new ResultHolder2();
                            for (MapItem marker : (List<MapItem>) hits) {
                                // Find the loaded place entry that belongs to this marker.
                                Object obj2 = null;
                                // Linear search over the loaded places. A hit with no matching
                                // place adds no row, so the dialog can list fewer rows than the
                                // count in its title.
                                Iterator item2 = activity.places.iterator();
                                while (item2.hasNext()) {
                                    Object item3 = item2.next();
                                    if (((RouteSummary) item3).route.id == marker.id) {
                                        obj2 = item3;
                                        break;
                                    }
                                }
                                RouteSummary c = (RouteSummary) obj2;
                                if (c != null) {
                                    Handler mainHandler = FriendsUi.mainHandler;
                                    list.addView(FriendsUi.buildMeetupRow(activity, c, ((Number) activity.selfUserId.getValue()).intValue(), true,
                                            new PlaceMomentRowAction(slot, activity, c)));
                                }
                            }
                            ScrollView scroll = new ScrollView(activity);
                            scroll.addView(list);
                            // The title is formatted with the total number of hits, not with the
                            // number of rows built.
                            String string = activity.getString(2131962547, Integer.valueOf(hits.size()));
                            String string2 = activity.getString(2131962514);
                            slot.value = DialogFactory.showDialog(activity, string, scroll, null, string2, null, null, false, null, new Factory(25), 968);
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("map");
                        throw null;
                    }
                }
                return UnitValue.INSTANCE;
            }
            default: {
                ((Boolean) v).booleanValue();
                activity.applyMapListMode();
                return UnitValue.INSTANCE;
            }
        }
    }
}
