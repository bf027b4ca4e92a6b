/*
 * Receives IMediaControllerCallback binder calls and decodes them from the parcel. The constructor
 * registers this object under that descriptor with attachInterface, and asBinder returns it, so a
 * same-process queryLocalInterface gets this object directly. onTransact checks the interface
 * token and answers the descriptor query. It then reads each known code's arguments and either
 * accepts the call, hands off to ThrowHelper, or raises AssertionError.
 */
package app.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public final class MediaControllerCallbackStub extends Binder implements IInterface {
    public final WeakReference callbackRef;

    public MediaControllerCallbackStub() {
        attachInterface(this, "android.support.v4.media.session.IMediaControllerCallback");
        // The reference is created empty and the field is final, so get() returns null for this
        // object's whole lifetime.
        this.callbackRef = new WeakReference<>(null);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

        // Only codes 1 through 16777215 carry an interface token to check. The descriptor query
        // 1598968902 lies above that range and is answered without one.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
        }

        // 1598968902 = INTERFACE_TRANSACTION
        if (code == 1598968902) {
            reply.writeString("android.support.v4.media.session.IMediaControllerCallback");
            return true;
        }

        // Arguments are read in the order the sender wrote them, so each case consumes its payload
        // even when it ignores the values.
        switch (code) {
            case 1:
                data.readString();
                AppHelpers3.readNullableParcelable(data, Bundle.CREATOR);
                // With callbackRef empty this falls through to return true; if it held an object,
                // ThrowHelper.throwClassCast would run and false would be returned. Codes 3, 9,
                // 11, 12 and 13 follow the same pattern.
                if (this.callbackRef.get() != null) {
                    ThrowHelper.throwClassCast();
                    return false;
                }
                break;
            case 2:
                // Code 2 raises AssertionError without reading anything; codes 4 to 8 read their
                // argument first and then do the same.
                throw new AssertionError();
            case 3:
                AppHelpers3.readNullableParcelable(data, PlaybackStateCompat.CREATOR);
                if (this.callbackRef.get() != null) {
                    ThrowHelper.throwClassCast();
                    return false;
                }
                break;
            case 4:
                AppHelpers3.readNullableParcelable(data, MediaMetadataCompat.CREATOR);
                throw new AssertionError();
            case 5:
                data.createTypedArrayList(MediaSessionCompat$QueueItem.CREATOR);
                throw new AssertionError();
            case 6:
                AppHelpers3.readNullableParcelable(data, TextUtils.CHAR_SEQUENCE_CREATOR);
                throw new AssertionError();
            case 7:
                AppHelpers3.readNullableParcelable(data, Bundle.CREATOR);
                throw new AssertionError();
            case 8:
                AppHelpers3.readNullableParcelable(data, ParcelableVolumeInfo.CREATOR);
                throw new AssertionError();
            case 9:
                data.readInt();
                if (this.callbackRef.get() != null) {
                    ThrowHelper.throwClassCast();
                    return false;
                }
                break;
            case 10:
                data.readInt();
                // Code 10 reads its int and reports success without consulting callbackRef.
                return true;
            case 11:
                data.readInt();
                if (this.callbackRef.get() != null) {
                    ThrowHelper.throwClassCast();
                    return false;
                }
                break;
            case 12:
                data.readInt();
                if (this.callbackRef.get() != null) {
                    ThrowHelper.throwClassCast();
                    return false;
                }
                break;
            case 13:
                if (this.callbackRef.get() != null) {
                    ThrowHelper.throwClassCast();
                    return false;
                }
                break;
            default:
                // Unknown codes go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }

        return true;
    }
}
