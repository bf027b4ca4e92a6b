/*
 * Saved view state that carries a map from string keys to Bundles alongside the parent's saved
 * state. Writing emits the entry count, then all keys, then all Bundles in map order. The Parcel
 * constructor reads them back in that same order and pairs key i with Bundle i.
 */
package app.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public final class SavedStateMap extends AbsSavedState {
    public static final Parcelable.Creator<SavedStateMap> CREATOR = new SavedStateCreator(2);
    public final SimpleArrayMap states;

    public SavedStateMap(Parcel in, ClassLoader loader) {
        super(in, loader);
        // The count is read first because it sizes both arrays, and each array must match the
        // length that writeToParcel wrote.
        int size = in.readInt();
        String[] keys = new String[size];
        in.readStringArray(keys);
        Bundle[] states = new Bundle[size];
        in.readTypedArray(states, Bundle.CREATOR);
        this.states = new SimpleArrayMap<>(size);

        for(int i = 0; i < size; ++i) {
            this.states.put(keys[i], states[i]);
        }

    }

    public SavedStateMap(Parcelable superState) {
        super(superState);
        this.states = new SimpleArrayMap<>();
    }

    @Override
    public final String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        SimpleArrayMap states = this.states;
        int size = states.size();
        dest.writeInt(size);
        String[] keys = new String[size];
        Bundle[] values = new Bundle[size];

        // Keys and values are copied by the same index, which keeps each key aligned with its
        // Bundle in the parcel.
        for(int i = 0; i < size; ++i) {
            keys[i] = (String)states.keyAt(i);
            values[i] = (Bundle)states.valueAt(i);
        }

        dest.writeStringArray(keys);
        dest.writeTypedArray(values, 0);
    }
}
