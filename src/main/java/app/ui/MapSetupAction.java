/*
 * A deferred action with three behaviours chosen by mode. Modes 0 and 1 store an arrival detector,
 * or clear it, for one live-location share slot and then rebuild the map's menu; they differ only
 * in the flag passed to ArrivalDetector. Mode 2 updates a notification: it may drop a stored
 * value, shows or cancels the notification, then calls the completion thunk. The seven fields are
 * shared slots whose meaning depends on which constructor filled them.
 */
package app.ui;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.concurrent.ConcurrentHashMap;

import app.core.ArrivalDetector;
import app.core.LiveLocationManager;
import app.core.LocationState;

import me.velrator.friendstime.FtMapView;
import me.velrator.friendstime.LiveLocationMapActivity;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.NotificationActionReceiver;

public final class MapSetupAction  implements ZeroArgFunction {
    public final int mode;
    public final int index;
    public final boolean enabled;
    public final Object payload;
    public final Object container;
    public final Object target;
    public final Object view;

    /**
     * Meant for modes 0 and 1. With any other mode, invoke takes the notification branch, and its
     * casts fail on these map values with ClassCastException.
     */
    public MapSetupAction(int index, boolean enabled, LocationState popup, LinearLayout container, LiveLocationMapActivity target, FtMapView mapView, int mode) {
        this.mode = mode;
        this.index = index;
        this.enabled = enabled;
        this.payload = popup;
        this.container = container;
        this.target = target;
        this.view = mapView;
    }
    /**
     * Always sets mode 2 and reuses the fields: payload holds the context, container the sender,
     * target the title, index the notification id and view the completion thunk.
     */
    public MapSetupAction(boolean enabled, NotificationActionReceiver target, Context context, String sender, String title, int notificationId, ActionThunk onComplete) {
        this.mode = 2;
        this.enabled = enabled;
        this.payload = context;
        this.container = sender;
        this.target = title;
        this.index = notificationId;
        this.view = onComplete;
    }

    @Override public final Object invoke() {
        switch (this.mode) {
            case 0: {
                int index = this.index;
                boolean enabled = this.enabled;
                LocationState popup = (LocationState) this.payload;
                LinearLayout container = (LinearLayout) this.container;
                FtMapView mapView = (FtMapView) this.view;
                ConcurrentHashMap map = LiveLocationService.stateMap;
                ArrivalDetector alert = null;
                // A detector is built from the popup's coordinates and accuracy only when enabled
                // is false; otherwise null is stored at this index.
                if (!enabled) {
                    // accuracyLevel is copied from the popup after construction, since the
                    // constructor takes only the position and the flag.
                    ArrivalDetector detector = new ArrivalDetector(popup.lat, popup.lng, false);
                    detector.accuracyLevel = popup.accuracyM;
                    alert = detector;
                }
                // The registry is written before buildMenu runs, so a panel that reads the
                // registry reflects the state just set.
                LiveLocationManager.setCallback(index, alert);
                LiveLocationMapActivity.buildMenu(container, (LiveLocationMapActivity) this.target, mapView);
                return VoidValue.INSTANCE;
            }
            case 1: {
                int index2 = this.index;
                boolean enabled2 = this.enabled;
                LocationState popup2 = (LocationState) this.payload;
                LinearLayout container2 = (LinearLayout) this.container;
                FtMapView mapView2 = (FtMapView) this.view;
                ConcurrentHashMap map2 = LiveLocationService.stateMap;
                ArrivalDetector alert2 = null;
                // Same steps as mode 0, except that the detector is built with true as its third
                // argument.
                if (!enabled2) {
                    alert2 = new ArrivalDetector(popup2.lat, popup2.lng, true);
                    alert2.accuracyLevel = popup2.accuracyM;
                }
                LiveLocationManager.setCallback(index2, alert2);
                LiveLocationMapActivity.buildMenu(container2, (LiveLocationMapActivity) this.target, mapView2);
                return VoidValue.INSTANCE;
            }
            default: {
                boolean enabled3 = this.enabled;
                Context context = (Context) this.payload;
                String sender2 = (String) this.container;
                String title = (String) this.target;
                int notificationId = this.index;
                ActionThunk onComplete = (ActionThunk) this.view;
                // The stored value is removed only when enabled. The notification is shown again
                // or cancelled and onComplete is invoked on every path, so onComplete must not be
                // null.
                if (enabled3) {
                    NotificationActionReceiver.removeStoredValueIfMatches(context, sender2, title);
                }
                NotificationActionReceiver.showOrCancelNotification(context, notificationId, title);
                onComplete.invoke();
                return VoidValue.INSTANCE;
            }
        }
    }
}
