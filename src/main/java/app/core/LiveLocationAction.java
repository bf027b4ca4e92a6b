/*
 * Holds a deferred action whose kind selects one of two jobs, keeping its arguments in four
 * untyped slots that invoke casts back. Kinds 0 and 1 set the live-location callback for an id, or
 * pass null to it, and then rebuild the map menu. The first constructor forces kind 2, which
 * updates a notification and then runs a banner action. The slot types depend on which constructor
 * was used, so a kind that does not match the stored objects fails with a ClassCastException.
 */
package app.core;

import android.content.Context;
import android.widget.LinearLayout;

import me.velrator.friendstime.FtMapView;
import me.velrator.friendstime.LiveLocationMapActivity;
import me.velrator.friendstime.NotificationActionReceiver;

public final class LiveLocationAction implements Action {
    public final int kind;
    public final int id;
    public final boolean clear;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Kind is fixed at 2 here; the receiver parameter is not stored.
     */
    public LiveLocationAction(boolean clear, NotificationActionReceiver receiver, Context context, String token, String chatId, int id, UiActionTask2 bannerAction) {
        this.kind = 2;
        this.clear = clear;
        this.first = context;
        this.second = token;
        this.third = chatId;
        this.id = id;
        this.fourth = bannerAction;
    }

    /**
     * Only kinds 0 and 1 fit this constructor, because any other kind reads the slots as a
     * Context, two Strings and a UiActionTask2.
     */
    public LiveLocationAction(int id, boolean clear, LocationState share, LinearLayout menu, LiveLocationMapActivity map, FtMapView mapView, int kind) {
        this.kind = kind;
        this.id = id;
        this.clear = clear;
        this.first = share;
        this.second = menu;
        this.third = map;
        this.fourth = mapView;
    }

    @Override
    public final Object invoke() {
        ArrivalDetector arrivalDetector = null;
        switch (kind) {
            case 0: {
                LocationState share = (LocationState) this.first;
                LinearLayout menu = (LinearLayout) this.second;
                LiveLocationMapActivity map = (LiveLocationMapActivity) this.third;
                FtMapView mapView = (FtMapView) this.fourth;
                // When clear is false, a new detector is built at the share's position with its
                // accuracy; when clear is true, arrivalDetector stays null and null is passed for
                // this id.
                if (!clear) {
                    arrivalDetector = new ArrivalDetector(share.lat, share.lng, false);
                    arrivalDetector.accuracyLevel = share.accuracyM;
                }
                // The menu is rebuilt after the callback is set, in both the clearing and the
                // setting case.
                LiveLocationManager.setCallback(id, arrivalDetector);
                LiveLocationMapActivity.buildMenu(menu, map, mapView);
                return UnitValue.INSTANCE;
            }
            case 1: {
                LocationState share = (LocationState) this.first;
                LinearLayout menu = (LinearLayout) this.second;
                LiveLocationMapActivity map = (LiveLocationMapActivity) this.third;
                FtMapView mapView = (FtMapView) this.fourth;
                if (!clear) {
                    // This differs from kind 0 only in the third ArrivalDetector argument, true
                    // here instead of false.
                    arrivalDetector = new ArrivalDetector(share.lat, share.lng, true);
                    arrivalDetector.accuracyLevel = share.accuracyM;
                }
                LiveLocationManager.setCallback(id, arrivalDetector);
                LiveLocationMapActivity.buildMenu(menu, map, mapView);
                return UnitValue.INSTANCE;
            }
            default: {
                Context context = (Context) this.first;
                String token = (String) this.second;
                String chatId = (String) this.third;
                UiActionTask2 bannerAction = (UiActionTask2) this.fourth;
                // The stored value for token and chatId is removed only when clear is set; the
                // notification update and the banner action run either way, in that order.
                if (clear) {
                    NotificationActionReceiver.removeStoredValueIfMatches(context, token, chatId);
                }
                NotificationActionReceiver.showOrCancelNotification(context, id, chatId);
                bannerAction.invoke();
                return UnitValue.INSTANCE;
            }
        }
    }
}
