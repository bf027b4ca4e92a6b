/*
 * Keeps a view's error text and on/off flag through save and restore via a Parcel. writeToParcel
 * writes the superclass state, then the text, then the flag as 1 or 0. The Parcel constructor
 * reads them back in that same order, so the two must always change together.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.customview.view.AbsSavedState;

public final class ErrorSavedState extends AbsSavedState {
    public CharSequence errorText;
    public boolean errorEnabled;

    public ErrorSavedState(Parcelable superState) {
        super(superState);
    }

    public ErrorSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        errorText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source);
        // Any stored value other than 1 reads as false.
        errorEnabled = source.readInt() == 1;
    }

    @Override
    public final String toString() {
        return "TextInputLayout.SavedState"
                + "{"
                + Integer.toHexString(System.identityHashCode(this))
                + " error="
                + errorText
                + "}";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        TextUtils.writeToParcel(errorText, dest, flags);
        dest.writeInt(errorEnabled ? 1 : 0);
    }

    /**
     * Android finds this public static field by its name when it rebuilds the state from a Parcel.
     */
    public static final Parcelable.Creator<ErrorSavedState> CREATOR =
            new ParcelFactory(7);
}
