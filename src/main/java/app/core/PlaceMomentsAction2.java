/*
 * Runs one of nine no-argument actions on a PlaceMomentsActivity, picked by mode. They finish the
 * activity, read the user id from a SessionStore, open the create screen, reload places, load with
 * the device location, or zoom or fit the map. Modes above 7 and negative modes fit the map to its
 * markers.
 */
package app.core;

import android.os.Handler;

import me.velrator.friendstime.PlaceMomentsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PlaceMomentsAction2 implements Action {
    public final int mode;
    public final PlaceMomentsActivity activity;


    public PlaceMomentsAction2(PlaceMomentsActivity placeMomentsActivity, int mode) {
        this.mode = mode;
        this.activity = placeMomentsActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                this.activity.finish();
                return UnitValue.INSTANCE;
            }
            case 1: {
                // The only mode that returns a value other than Unit.
                return new SessionStore(this.activity).getUserId();
            }
            case 2: {
                PersonRef personRef = this.activity.withPerson;
                // Fills in the person only when the activity's mode is 1 and withPerson is set.
                // Otherwise it passes id 0 and a null name, the same arguments mode 3 passes.
                this.activity.openCreateActivity((this.activity.mode == 1 ? personRef != null ? personRef.id : 0 : 0), (this.activity.mode == 1 ? personRef != null ? personRef.name : null : null));
                return UnitValue.INSTANCE;
            }
            case 3: {
                this.activity.openCreateActivity(0, null);
                return UnitValue.INSTANCE;
            }
            case 4: {
                this.activity.loadPlaces();
                return UnitValue.INSTANCE;
            }
            case 5: {
                Handler mainHandler = FriendsUi.mainHandler;
                // A PlaceMomentsAction of kind 1 is handed to loadWithLocation as its callback.
                FriendsUi.loadWithLocation(activity, new PlaceMomentsAction(this.activity, 1));
                return UnitValue.INSTANCE;
            }
            case 6: {
                MapController tileMapView = this.activity.map;
                if (tileMapView != null) {
                    // Zooms by 1 around the map's centre, half its width and half its height; mode
                    // 7 makes the same call with -1.
                    tileMapView.zoomBy(tileMapView.getWidth() / 2.0f, tileMapView.getHeight() / 2.0f, 1);
                    return UnitValue.INSTANCE;
                }
                // These modes require map to be set. Otherwise Intrinsics.throwUninitializedPropertyAccessException is
                // called, and throw null ends the branch if it returns.
                Intrinsics.throwUninitializedPropertyAccessException("map");
                throw null;
            }
            case 7: {
                MapController tileMapView2 = this.activity.map;
                if (tileMapView2 != null) {
                    tileMapView2.zoomBy(tileMapView2.getWidth() / 2.0f, tileMapView2.getHeight() / 2.0f, -1);
                    return UnitValue.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("map");
                throw null;
            }
            default: {
                MapController tileMapView3 = this.activity.map;
                if (tileMapView3 != null) {
                    // Unlike the zoom modes, this needs no centre point.
                    tileMapView3.fitToMarkers();
                    return UnitValue.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("map");
                throw null;
            }
        }
    }
}
