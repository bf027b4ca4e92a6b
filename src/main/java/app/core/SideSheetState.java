/*
 * Saved state for a side sheet; it stores the sheet's state integer after the parent's saved
 * state. writeToParcel writes the parent state and then the integer, and the parcel constructor
 * reads them back in that order. The two orders must stay matched, or the state restored will be
 * wrong.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetState extends AbsSavedState {
    public static final Parcelable.Creator<SideSheetState> CREATOR = new ParcelFactory(6);
    public final int sheetState;

    public SideSheetState(Parcel source, ClassLoader loader) {
        super(source, loader);
        sheetState = source.readInt();
    }

    public SideSheetState(Parcelable superState, SideSheetBehavior sideSheetBehavior) {
        super(superState);
        sheetState = sideSheetBehavior.getState();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(sheetState);
    }
}
