/*
 * Immutable chat message: key, sender name, text, timestamp, an own-message flag and an optional
 * image. It has value equality and a hash that agree with each other. key and text must be
 * non-null, while name and image may be null.
 */
package app.core;

import android.graphics.Bitmap;

public final class MessageEntry {

    public final String key;

    public final String name;

    public final String text;

    public final long time;

    public final boolean mine;

    public final Bitmap image;

    public MessageEntry(String key,
                        String name,
                        String text,
                        long time,
                        boolean mine,
                        Bitmap image) {
        this.key = key;
        this.name = name;
        this.text = text;
        this.time = time;
        this.mine = mine;
        this.image = image;
    }

    /**
     * Returns true for the same reference. For any other object it compares every field and
     * returns false for a different type.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MessageEntry) {
                MessageEntry entry = (MessageEntry) obj;
                // The nullable name and image are compared through Intrinsics.areEqual. The other fields are
                // compared directly.
                if (!this.key.equals(entry.key) || !kotlin.jvm.internal.Intrinsics.areEqual(this.name, entry.name) || !this.text.equals(entry.text) || this.time != entry.time || this.mine != entry.mine || !kotlin.jvm.internal.Intrinsics.areEqual(this.image, entry.image)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // A null name or image adds 0, so entries that differ only by a null versus absent value
        // hash alike. A null key or text throws.
        int hashCode = this.key.hashCode() * 31;
        String str = this.name;
        int hashLongTimes = HashUtils.hashString((hashCode + (str == null ? 0 : str.hashCode())) * 31, 31, this.text);
        long j = this.time;
        // Folds the time and then the mine flag, passing 31 as the multiplier at each step; the
        // image hash is added unscaled.
        int hashBoolean = CommonUtils.hashBoolean(AppHelpers5.hashLongTimes(j, hashLongTimes, 31), 31, this.mine);
        Bitmap bitmap = this.image;
        return hashBoolean + (bitmap == null ? 0 : bitmap.hashCode());
    }

    public String toString() {
        // The labels are in German and the image goes through Bitmap's own toString.
        return HashUtils.buildLabeled("Eintrag(schluessel=", this.key, ", name=", this.name, ", text=").append(this.text).append(", zeit=").append(this.time).append(", ich=").append(this.mine).append(", bild=").append(this.image).append(")").toString();
    }
}
