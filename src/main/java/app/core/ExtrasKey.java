/*
 * A Parcelable value pairing a string key with a map of extras, equal only when both fields are
 * equal. It is written to a Parcel as the key, the entry count, then each key and value string in
 * map iteration order.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;
import java.util.Set;

public final class ExtrasKey implements Parcelable {
    @Deprecated
    public static final Parcelable.Creator<ExtrasKey> CREATOR = new ParcelCreator(11);
    public final Map extras;
    public final String key;

    public ExtrasKey(String profileName, Map extras) {
        this.key = profileName;
        this.extras = extras;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExtrasKey other)) {
            return false;
        }
        String str = other.key;
        // Objects.equals lets two null keys, or two null maps, compare equal.
        return java.util.Objects.equals(this.key, str) && java.util.Objects.equals(this.extras, other.extras);
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as key times 31 plus extras, so keys that are equal give equal
        // hashes.
        return this.extras.hashCode() + (this.key.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Key(key=" + this.key + ", extras=" + this.extras + ")";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        Map map = this.extras;
        // The count comes first so a reader knows how many pairs follow. Each key and value must
        // be a String or the casts below throw. For example, key a with {x=y} writes a, 1, x, y.
        dest.writeInt(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            dest.writeString(key);
            dest.writeString(value);
        }
    }
}
