/*
 * Receives IExtraCallback calls over Binder and turns them into onExtraCallback calls on a
 * concrete subclass. asInterface goes the other way, giving a caller that holds an IBinder an
 * IExtraCallback to call.
 */
package app.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ExtraCallbackStub extends Binder implements IExtraCallback {
    static final int TRANSACTION_onExtraCallback = 2;
    static final int TRANSACTION_getInterfaceVersion = 16777215;

    public static IExtraCallback asInterface(IBinder remoteBinder) {
        IInterface local;
        if (remoteBinder == null) {
            return null;
        }
        local = remoteBinder.queryLocalInterface(IExtraCallback.DESCRIPTOR);
        // A same-process object that already implements IExtraCallback is returned directly.
        // Anything else, including a binder from another process, is wrapped in an
        // ExtraCallbackProxy that sends calls through remoteBinder.
        if (local == null || !(local instanceof IExtraCallback)) {
            ExtraCallbackProxy proxy = new ExtraCallbackProxy();
            proxy.remote = remoteBinder;
            return proxy;
        } else {
            return ((IExtraCallback) local);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = IExtraCallback.DESCRIPTOR;
        boolean handled = false;
        // Every user transaction code checks the interface descriptor first, so a caller bound to
        // a different interface fails here.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(descriptor);
        }
        if (code == 1598968902) {
            reply.writeString(descriptor);
            handled = true;
        } else if (code == 16777215) {
            reply.writeNoException();
            reply.writeInt(getInterfaceVersion());
            handled = true;
        } else if (code == 2) {
            // Arguments are read in the order the caller writes them: the name string first, then
            // a Bundle that may be null.
            String callbackName = data.readString();
            Bundle bundle = data.readTypedObject(Bundle.CREATOR);
            onExtraCallback(callbackName, bundle);
            reply.writeNoException();
            handled = true;
        }
        if (handled) {
            return true;
        } else {
            return super.onTransact(code, data, reply, flags);
        }
    }
}
