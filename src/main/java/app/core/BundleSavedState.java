/*
 * View saved state that carries one Bundle alongside the parent state through a Parcel. The bundle
 * is written after the parent state and read back in that same order.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;
import app.ui.SavedStateCreator;

public final class BundleSavedState extends AbsSavedState {
    public static final Parcelable.Creator<BundleSavedState> CREATOR = new SavedStateCreator(4);
    public Bundle bundle;

    public BundleSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public BundleSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        ClassLoader classLoader2;
        // A null loader falls back to this class's own loader, so the Bundle's contents can still
        // be read.
        if (classLoader == null) {
            classLoader2 = BundleSavedState.class.getClassLoader();
        } else {
            classLoader2 = classLoader;
        }
        this.bundle = parcel.readBundle(classLoader2);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Must stay after super.writeToParcel to match the read order in the Parcel constructor.
        parcel.writeBundle(this.bundle);
    }
}
