package app.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder side of a result receiver; results run on the receiver's handler when it has one,
 * otherwise on the calling thread.
 */
public final class ResultReceiverStub extends Binder implements ResultCallback6 {
    public static final int FLAGS = 0;
    public final ResultReceiver receiver;

    public ResultReceiverStub(ResultReceiver receiver) {
        super();
        this.receiver = receiver;
        this.attachInterface(this, DESCRIPTOR);
    }

    @Override public final IBinder asBinder() {
        return this;
    }

    @Override public final void onResult(int resultCode, Bundle resultData) {
        ResultReceiver receiver = this.receiver;
        Handler handler = receiver.mHandler;
        if (handler != null) {
            PollingTask internalHandler = new PollingTask(receiver, resultCode, resultData);
            handler.post(internalHandler);
        } else {
            receiver.onReceiveResult(resultCode, resultData);
        }
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = DESCRIPTOR;
        // Codes 1 through 16777215 (LAST_CALL_TRANSACTION) must start with the interface token.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(descriptor);
        }
        // 1598968902 is INTERFACE_TRANSACTION, answered with the descriptor string.
        if (code == 1598968902) {
            reply.writeString(descriptor);
            return true;
        }
        if (code == 1) {
            // Code 1 carries an int result code followed by a Bundle that may be null.
            onResult(data.readInt(), (Bundle) data.readTypedObject(Bundle.CREATOR));
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
