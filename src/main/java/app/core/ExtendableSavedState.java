/*
 * Saved view state that keeps, beside the parent state, a map from string keys to Bundles.
 * writeToParcel stores the parent state, then the entry count, a key array and a typed Bundle
 * array. The Parcel constructor reads them back in the same order and pairs keys with bundles by
 * index, while the Parcelable constructor starts with an empty map.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public final class ExtendableSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new ParcelFactory(2);
    public final SimpleArrayMap states;

    public ExtendableSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        // The count written first sizes both arrays, so the reads below must keep writeToParcel's
        // order.
        int size = parcel.readInt();
        String[] keys = new String[size];
        parcel.readStringArray(keys);
        Bundle[] states = new Bundle[size];
        parcel.readTypedArray(states, Bundle.CREATOR);
        this.states = new SimpleArrayMap(size);
        for (int index = 0; index < size; index++) {
            // A repeated key keeps the bundle read last.
            this.states.put(keys[index], states[index]);
        }
    }

    @Override
    public final String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    @Override // androidx.customview.view.AbsSavedState
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        SimpleArrayMap map = this.states;
        int size = map.size();
        parcel.writeInt(size);
        String[] keys = new String[size];
        Bundle[] states = new Bundle[size];
        for (int index = 0; index < size; index++) {
            keys[index] = (String) map.keyAt(index);
            states[index] = (Bundle) map.valueAt(index);
        }
        parcel.writeStringArray(keys);
        parcel.writeTypedArray(states, 0);
    }

    public ExtendableSavedState(Parcelable parcelable) {
        super(parcelable);
        this.states = new SimpleArrayMap();
    }
}
