/*
 * Binder interface with one onResult callback carrying an int code and a Bundle; DESCRIPTOR is the
 * dotted interface name formed by replacing each dollar sign.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ResultCallback6 extends IInterface {
    public static final String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

    void onResult(int i, Bundle bundle) throws RemoteException;
}
