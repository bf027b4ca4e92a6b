/*
 * Binder interface for a trusted web activity callback: a version query, and onExtraCallback,
 * which passes a named extra with a Bundle and may throw RemoteException. DESCRIPTOR is the dotted
 * interface name, built by replacing each dollar sign with a dot.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface TrustedWebActivityCallback extends IInterface {
    int getInterfaceVersion();

    void onExtraCallback(String str, Bundle bundle) throws RemoteException;

    public static final String DESCRIPTOR = "android$support$customtabs$trusted$ITrustedWebActivityCallback".replace('$', '.');
}
