/*
 * Carries a view's progress, minimum value, point list, scale and selected flag through a Parcel,
 * on top of the base saved state.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

public final class SavedViewState extends View.BaseSavedState {
    public static final Parcelable.Creator<SavedViewState> CREATOR = new ParcelCreator(1);
    public float minValue;
    public ArrayList points;
    public float progress;
    public float scale;
    public boolean selected;

    public SavedViewState(Parcelable superState) {
        super(superState);
    }

    public SavedViewState(Parcel source) {
        super(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Values are written in this order after the superclass state; reading must follow the
        // same order, with selected read as a one-element boolean array.
        dest.writeFloat(this.progress);
        dest.writeFloat(this.minValue);
        dest.writeList(this.points);
        dest.writeFloat(this.scale);
        dest.writeBooleanArray(new boolean[]{this.selected});
    }
}
