/*
 * Carries one optional string next to a view's base saved state, so the text survives being
 * written to and restored from a Parcel.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/** Saved view state that carries one string. */
public final class SavedTextState extends View.BaseSavedState {
    public String savedText;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The string is written after the superclass data, so a reader must read the base state
        // first and the string last.
        dest.writeString(this.savedText);
    }

    /**
     * Parcels are turned back into instances through a ParcelCreator built with index 4.
     */
    public static final Parcelable.Creator<SavedTextState> CREATOR =
            new ParcelCreator(4);

    public SavedTextState(Parcel in) {
        super(in);
    }

    public SavedTextState(Parcelable superState) {
        super(superState);
    }
}
