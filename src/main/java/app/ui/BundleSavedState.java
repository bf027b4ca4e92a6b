/*
 * Saved view state that carries one extra Bundle after the superstate; the parcel constructor
 * reads the fields in the same order that writeToParcel writes them, superstate first.
 */
package app.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;
import app.core.ParcelCreator;

public final class BundleSavedState extends AbsSavedState {
    public static final Parcelable.Creator<BundleSavedState> CREATOR = new ParcelCreator(4);
    public Bundle bundle;

    public BundleSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Falls back to this class's loader when none is given, so classes stored inside the
        // bundle can still be resolved.
        classLoader = classLoader == null ? BundleSavedState.class.getClassLoader() : classLoader;
        this.bundle = parcel.readBundle(classLoader);
    }

    @Override // androidx.customview.view.AbsSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeBundle(this.bundle);
    }

    /**
     * bundle stays null here until the caller assigns it.
     */
    public BundleSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
