/*
 * Deferred action that reports a click on one notification to its adapter by calling onItemClick
 * with the notification's id and the stored index, then returns Unit.
 */
package app.core;

import kotlin.Unit;

public final class DelayedInvocation implements Action {
    public final int mode;
    public final NotificationAdapter owner;
    public final AppNotification handler;
    public final int index;

    public DelayedInvocation(NotificationAdapter notificationAdapter, AppNotification appNotification, int i2, int i3) {
        this.mode = i3;
        this.owner = notificationAdapter;
        this.handler = appNotification;
        this.index = i2;
    }

    @Override
    public final Object invoke() {
        int i2 = this.mode;
        Unit unitValue = Unit.INSTANCE;
        int i3 = this.index;
        AppNotification appNotification = this.handler;
        NotificationAdapter notificationAdapter = this.owner;
        // Both branches make the same call, so the result does not depend on mode; any value other
        // than 0 takes the default branch.
        switch (i2) {
            case 0:
                notificationAdapter.onItemClick.invoke(appNotification.id, i3);
                return unitValue;
            default:
                notificationAdapter.onItemClick.invoke(appNotification.id, i3);
                return unitValue;
        }
    }
}
