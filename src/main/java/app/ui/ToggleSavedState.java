/*
 * Saves one boolean together with the superclass view state, written as the int 1 or 0 after the
 * parent's data.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * AbsSavedState that persists a single boolean flag.
 */
public final class ToggleSavedState extends AbsSavedState {
    public boolean flag;

    public static final Parcelable.Creator<ToggleSavedState> CREATOR = new SavedStateCreator(1);

    public ToggleSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        // The flag must be read after super so that the order matches writeToParcel; any value
        // other than 1 restores as false.
        this.flag = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.flag ? 1 : 0);
    }

    /**
     * Used on the saving side, where flag starts false until the caller sets it.
     */
    public ToggleSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
