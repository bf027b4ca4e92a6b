package app.ui;

import java.util.Arrays;

/**
 * An immutable sequence of bytes (the byte string of the options trie in FtUtils); ordered by
 * unsigned byte value, shorter before longer on a common prefix.
 */
public final class TrackPoint implements Comparable<TrackPoint> {
    public final byte[] data;

    public TrackPoint(byte[] data) {
        this.data = data;
    }

    public int length() {
        return data.length;
    }

    public byte byteAt(int index) {
        return data[index];
    }

    /** True when byteCount bytes of other from 0 equal this string's bytes from offset. */
    public boolean regionMatches(int offset, TrackPoint other, int byteCount) {
        if (offset < 0 || byteCount < 0 || offset > data.length - byteCount || byteCount > other.data.length) {
            return false;
        }
        for (int i = 0; i < byteCount; i++) {
            if (data[offset + i] != other.data[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int compareTo(TrackPoint other) {
        int n = Math.min(data.length, other.data.length);
        for (int i = 0; i < n; i++) {
            int a = data[i] & 0xFF;
            int b = other.data[i] & 0xFF;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return Integer.compare(data.length, other.data.length);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TrackPoint && Arrays.equals(data, ((TrackPoint) obj).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[hex=");
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.append(']').toString();
    }
}
