package app.core;

import android.os.IInterface;

/** Binder interface of the notification side channel. */
public interface NotificationSideChannel extends IInterface {
    /**
     * Binder descriptor. Every '$' is replaced with '.' when the interface is initialized.
     */
    public static final String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');
}
