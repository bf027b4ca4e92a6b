/*
 * Keeps a view's checked flag across state save and restore. It is written as an int after the
 * superclass state and read back in the same order in the parcel constructor.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class ToggleSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ToggleSavedState> CREATOR = new ParcelFactory(3);
    public boolean checked;

    public ToggleSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        if (loader == null) {
            ToggleSavedState.class.getClassLoader();
        }
        // Only 1 reads as checked; any other int reads as unchecked.
        this.checked = parcel.readInt() == 1;
    }

    @Override // androidx.customview.view.AbsSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.checked ? (int) 1 : (int) 0);
    }

    /**
     * Used when saving; checked stays false until the caller sets it.
     */
    public ToggleSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
