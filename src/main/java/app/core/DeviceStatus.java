package app.core;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

import kotlin.comparisons.ComparisonsKt;

/**
 * Comparator steps ({@code compareValues} of kotlin.comparisons) and the encoder buffer slice of
 * the streaming packetizers.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class DeviceStatus {
    private DeviceStatus() {
    }

    public static int compareValues(Comparable first, Comparable second) {
        return ComparisonsKt.compareValues(first, second);
    }

    public static int compareValues(int first, int second) {
        return ComparisonsKt.compareValues(first, second);
    }

    public static int compareValues(long first, long second) {
        return ComparisonsKt.compareValues(first, second);
    }

    /** The encoded frame of a codec output buffer: from info.offset up to info.size, sliced. */
    public static ByteBuffer sliceForInfo(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        try {
            buffer.limit(info.offset + info.size);
            buffer.position(info.offset);
        } catch (Exception ignored) {
        }
        return buffer.slice();
    }
}
