package app.ui;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.concurrent.ConcurrentHashMap;

import me.velrator.friendstime.FtMapView;
import me.velrator.friendstime.LiveLocationMapActivity;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.NotificationActionReceiver;

/**
 * One action class serving three jobs picked by mode. Modes 0 and 1 set an arrival alert for a map
 * popup and then rebuild the panel. Any other mode handles a notification button. The fields are
 * untyped and each branch casts them back to the types its constructor stored.
 */
public final class MapSetupAction  implements ZeroArgFunction {
    public final int mode;
    public final int index;
    public final boolean enabled;
    public final Object payload;
    public final Object container;
    public final Object target;
    public final Object view;

    public MapSetupAction(int index, boolean enabled, ArrivalTarget popup, LinearLayout container, LiveLocationMapActivity target, FtMapView mapView, int mode) {
        this.mode = mode;
        this.index = index;
        this.enabled = enabled;
        this.payload = popup;
        this.container = container;
        this.target = target;
        this.view = mapView;
    }
    /**
     * Always sets mode 2, so invoke takes the default branch. Context, sender, title, notification
     * id and completion thunk travel in the slots named for the map cases.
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
                ArrivalTarget popup = (ArrivalTarget) this.payload;
                LinearLayout container = (LinearLayout) this.container;
                FtMapView mapView = (FtMapView) this.view;
                int i = LiveLocationMapActivity.stableFlag;
                ConcurrentHashMap map = LiveLocationService.stateMap;
                ArrivalDetector alert = null;
                // A detector is built from the popup's coordinates and radius only when enabled is
                // false; otherwise null is stored at this index.
                if (!enabled) {
                    ArrivalDetector detector = new ArrivalDetector(popup.latitude, popup.longitude, false);
                    detector.radius = popup.radius;
                    alert = detector;
                }
                // The registry is written before rebuildPanel runs, so a panel that reads the
                // registry reflects the state just set.
                LiveLocationRegistry.setArrival(index, alert);
                LiveLocationMapActivity.buildMenu(container, (LiveLocationMapActivity) this.target, mapView);
                return VoidValue.INSTANCE;
            }
            case 1: {
                int index2 = this.index;
                boolean enabled2 = this.enabled;
                ArrivalTarget popup2 = (ArrivalTarget) this.payload;
                LinearLayout container2 = (LinearLayout) this.container;
                FtMapView mapView2 = (FtMapView) this.view;
                int i2 = LiveLocationMapActivity.stableFlag;
                ConcurrentHashMap map2 = LiveLocationService.stateMap;
                ArrivalDetector alert2 = null;
                if (!enabled2) {
                    // Same as mode 0 except the detector's third argument is true.
                    alert2 = new ArrivalDetector(popup2.latitude, popup2.longitude, true);
                    alert2.radius = popup2.radius;
                }
                LiveLocationRegistry.setArrival(index2, alert2);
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
                int i3 = NotificationActionReceiver.stableFlag;
                // The action itself runs only when enabled. The notification is dismissed and
                // onComplete is invoked on every path, so onComplete must not be null.
                if (enabled3) {
                    NotificationActionReceiver.performAction(context, sender2, title);
                }
                NotificationActionReceiver.dismissNotification(context, notificationId, title);
                onComplete.invoke();
                return VoidValue.INSTANCE;
            }
        }
    }
}
