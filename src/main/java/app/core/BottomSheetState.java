/*
 * Saves and restores five bottom-sheet settings as part of view state saving. One constructor
 * copies the settings from a live BottomSheetBehavior. writeToParcel writes them after the
 * superclass state, and the Parcel constructor reads them back in the same order. The three flags
 * are stored as ints, with 1 meaning true.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import app.ui.SavedStateCreator;

public final class BottomSheetState extends AbsSavedState {
    public static final Parcelable.Creator<BottomSheetState> CREATOR = new SavedStateCreator(0);
    public final int state;
    public final int peekHeight;
    public final boolean fitToContents;
    public final boolean hideable;
    public final boolean skipCollapsed;

    /**
     * The reads must match the write order exactly: state, peekHeight, fitToContents, hideable,
     * skipCollapsed. Any stored flag value other than 1 reads back as false.
     */
    public BottomSheetState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.state = parcel.readInt();
        this.peekHeight = parcel.readInt();
        this.fitToContents = parcel.readInt() == 1;
        this.hideable = parcel.readInt() == 1;
        this.skipCollapsed = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.state);
        parcel.writeInt(this.peekHeight);
        parcel.writeInt(this.fitToContents ? 1 : 0);
        parcel.writeInt(this.hideable ? 1 : 0);
        parcel.writeInt(this.skipCollapsed ? 1 : 0);
    }

    /**
     * Takes a snapshot of the behavior's current values. Later changes to the behavior do not
     * affect this object.
     */
    public BottomSheetState(Parcelable parcelable, BottomSheetBehavior bottomSheetBehavior) {
        super(parcelable);
        this.state = bottomSheetBehavior.getState();
        this.peekHeight = bottomSheetBehavior.getPeekHeight();
        this.fitToContents = bottomSheetBehavior.isFitToContents();
        this.hideable = bottomSheetBehavior.isHideable();
        this.skipCollapsed = bottomSheetBehavior.getSkipCollapsed();
    }
}
