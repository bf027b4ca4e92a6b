/*
 * Creator that rebuilds saved view and sheet states from a Parcel, with the concrete class fixed
 * for each instance by kind. All three methods switch on kind with the same mapping, so for any
 * instance createFromParcel and newArray agree on the element type.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.ParcelableSparseArray;
import app.core.ExtendableSavedState;

/**
 * One creator serving several Parcelable types. kind selects the type and must match the type that
 * was written. Any kind outside 0 and 2..6 falls through to ErrorSavedState (nothing creates kind 1).
 */
public final class ParcelFactory implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public ParcelFactory(int kind) {
        this.kind = kind;
    }

    @Override // android.os.Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.kind) {
            case 0:
                return new BottomSheetState(parcel, classLoader);
            case 2:
                return new ExtendableSavedState(parcel, classLoader);
            case 3:
                return new ToggleSavedState(parcel, classLoader);
            case 4:
                return new BundleSavedState(parcel, classLoader);
            case 5:
                return new ParcelableSparseArray(parcel, classLoader);
            case 6:
                return new SideSheetState(parcel, classLoader);
            default:
                return new ErrorSavedState(parcel, classLoader);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Adding a type means adding the same case to all three switches; otherwise newArray would
        // return arrays whose element type differs from the objects created.
        switch (this.kind) {
            case 0:
                return new BottomSheetState[size];
            case 2:
                return new ExtendableSavedState[size];
            case 3:
                return new ToggleSavedState[size];
            case 4:
                return new BundleSavedState[size];
            case 5:
                return new ParcelableSparseArray[size];
            case 6:
                return new SideSheetState[size];
            default:
                return new ErrorSavedState[size];
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                // With a null loader, the choice of class loader is left to each state's own
                // reading code.
                return new BottomSheetState(parcel, (ClassLoader) null);
            case 2:
                return new ExtendableSavedState(parcel, (ClassLoader) null);
            case 3:
                return new ToggleSavedState(parcel, (ClassLoader) null);
            case 4:
                return new BundleSavedState(parcel, (ClassLoader) null);
            case 5:
                return new ParcelableSparseArray(parcel, (ClassLoader) null);
            case 6:
                return new SideSheetState(parcel, (ClassLoader) null);
            default:
                return new ErrorSavedState(parcel, (ClassLoader) null);
        }
    }
}
