/*
 * Declares a binder interface for callbacks that carry Bundles: named extra callbacks (one
 * returning a Bundle), navigation events and warm-up completion, each able to throw
 * RemoteException.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface AuthTabCallback extends IInterface {
    /**
     * Each '$' is replaced by '.' once, at class load, to build this interface's descriptor
     * string.
     */
    public static final String DESCRIPTOR = "android$support$customtabs$IAuthTabCallback".replace('$', '.');

    int getInterfaceVersion();

    void onExtraCallback(String callbackName, Bundle args) throws RemoteException;

    Bundle onExtraCallbackWithResult(String callbackName, Bundle args) throws RemoteException;

    void onNavigationEvent(int navigationEvent, Bundle extras) throws RemoteException;

    void onWarmupCompleted(Bundle extras) throws RemoteException;
}
