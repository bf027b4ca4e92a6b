/*
 * Parcelable wrapper for a single millisecond value; equality, hashing and the parcel all use only
 * millis.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class TimeStamp implements Parcelable {

    /**
     * Parcels are read back by a ParcelCreator constructed with kind 3.
     */
    public static final Parcelable.Creator<TimeStamp> CREATOR = new ParcelCreator(3);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimeStamp)) {
            return false;
        }
        TimeStamp timeStamp = (TimeStamp) obj;
        return this.millis == timeStamp.millis;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode of a single element is 31 plus Long.hashCode of that element, so millis
        // 0 hashes to 31.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.millis)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The parcel holds just this one long, so the reading side must read exactly one long.
        parcel.writeLong(this.millis);
    }

    public final long millis;

    public TimeStamp(long millis) {
        this.millis = millis;
    }
}
