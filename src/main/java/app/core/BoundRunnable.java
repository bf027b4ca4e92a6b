package app.core;

import me.velrator.friendstime.GroupEventsActivity;

/**
 * Main-thread delivery of a network answer, posted by the okhttp callbacks (GfPoly and
 * app.ui.GaloisPoly); kind selects what first and second are.
 */
public final class BoundRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public BoundRunnable(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 15: {
                // A group event request failed in transport: an error toast, then the callback
                // gets false. Nothing happens once the screen is going away.
                GroupEventsActivity activity = (GroupEventsActivity) this.first;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                app.ui.ToastHelper.showError(activity, activity.getString(2131954481));
                ((ValueTransform) this.second).invoke(Boolean.FALSE);
                return;
            }
            // Kind 0: the exchange-rate state (a CardItem, null when it could not be loaded)
            // goes to the currency callback.
            default:
                ((ValueTransform) this.first).invoke(this.second);
                return;
        }
    }
}
