/*
 * Immutable value object for one media packet: a byte buffer, a timestamp, a length and a
 * MediaType2. Its equality, hash and string cover all four fields.
 */
package app.core;

import java.util.Arrays;
import app.ui.MediaType2;
import kotlin.jvm.internal.Intrinsics;

public final class FlvPacket {
    public final byte[] data;
    public final long timeStamp;
    /**
     * Stored apart from data.length; the default packet sets it to 0 with an empty array.
     */
    public final int length;
    public final MediaType2 type;

    /**
     * Empty default packet: no bytes, timestamp 0, length 0, AUDIO type.
     */
    public FlvPacket() {
        this(new byte[0], 0L, 0, MediaType2.AUDIO);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlvPacket)) {
            return false;
        }
        FlvPacket flvPacket = (FlvPacket) obj;
        return Intrinsics.areEqual(this.data, flvPacket.data) && this.timeStamp == flvPacket.timeStamp && this.length == flvPacket.length && this.type == flvPacket.type;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the fields through HashUtils with multiplier 31: the array content hash first,
        // then timeStamp, then length, adding the type's hash last.
        return this.type.hashCode() + HashUtils.hashInt(this.length, HashUtils.combineLong(this.timeStamp, Arrays.hashCode(this.data) * 31, 31), 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Prints the whole buffer through Arrays.toString, labelled "buffer".
        return "FlvPacket(buffer=" + Arrays.toString(this.data) + ", timeStamp=" + this.timeStamp + ", length=" + this.length + ", type=" + this.type + ")";
    }

    public FlvPacket(byte[] bArr, long j, int i, MediaType2 mediaType2) {
        this.data = bArr;
        this.timeStamp = j;
        this.length = i;
        this.type = mediaType2;
    }
}
