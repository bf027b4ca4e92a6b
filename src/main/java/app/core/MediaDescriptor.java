/*
 * Immutable value for one sealed media descriptor, with Kotlin-style getters for eight of its
 * thirteen fields and value equality over all thirteen. The key array is compared and hashed by
 * content, so two descriptors built from equal key bytes held in different arrays are equal and
 * hash alike. Equal descriptors can therefore stand as map or set keys.
 */
package app.core;

import java.util.Arrays;

/**
 * The "ftsm1:" descriptor of a sealed media item (see {@link MediaEnvelope#encodeDescriptor}):
 * t type, b bucket (media hash), k key, x bucket checksum (kill key), n bytes, h file hash
 * (origin), c download hash, m mime, d duration in seconds, w blurhash, fn name, tn thumbnail
 * (base64), cap caption. Kotlin callers read the same values under their own names (kind, hash,
 * kill, size, origin, digest, durationSec, edited).
 */
public final class MediaDescriptor {
    public final String type;
    public final String bucket;
    /**
     * Stored as the array passed in, not a copy. Changing its bytes afterwards changes this
     * descriptor's equality and hash.
     */
    public final byte[] key;
    public final String sha256_bucket;
    public final long bytes;
    public final String sha256_file;
    public final String cclayer_hash;
    public final String mime;
    /**
     * Whole seconds of playback. Compared as a plain int in equals.
     */
    public final int duration;
    public final String blurhash;
    public final String name;
    public final String thumb;
    public final String caption;

    public MediaDescriptor(String type, String bucket, byte[] key, String sha256_bucket, long bytes, String sha256_file,
            String cclayer_hash, String mime, int duration, String blurhash, String name, String thumb, String caption) {
        this.type = type;
        this.bucket = bucket;
        this.key = key;
        this.sha256_bucket = sha256_bucket;
        this.bytes = bytes;
        this.sha256_file = sha256_file;
        this.cclayer_hash = cclayer_hash;
        this.mime = mime;
        this.duration = duration;
        this.blurhash = blurhash;
        this.name = name;
        this.thumb = thumb;
        this.caption = caption;
    }

    /**
     * Each getter returns its field unchanged under the name Kotlin callers use.
     */
    public String getKind() {
        return type;
    }

    public String getHash() {
        return bucket;
    }

    public String getKill() {
        return sha256_bucket;
    }

    public long getSize() {
        return bytes;
    }

    public String getOrigin() {
        return sha256_file;
    }

    public String getDigest() {
        return cclayer_hash;
    }

    public int getDurationSec() {
        return duration;
    }

    public String getEdited() {
        return caption;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaDescriptor)) {
            return false;
        }
        MediaDescriptor that = (MediaDescriptor) other;
        // Arrays.equals compares key byte by byte, where == would compare array identity. The
        // other fields are compared directly: == for bytes and duration, equals for every String.
        return type.equals(that.type) && bucket.equals(that.bucket) && Arrays.equals(key, that.key)
                && sha256_bucket.equals(that.sha256_bucket) && bytes == that.bytes && sha256_file.equals(that.sha256_file)
                && cclayer_hash.equals(that.cclayer_hash) && mime.equals(that.mime) && duration == that.duration
                && blurhash.equals(that.blurhash) && name.equals(that.name) && thumb.equals(that.thumb)
                && caption.equals(that.caption);
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order and set as equals, each step multiplying by 31.
        // Arrays.hashCode hashes the key's contents to match Arrays.equals.
        int h = type.hashCode();
        h = h * 31 + bucket.hashCode();
        h = h * 31 + Arrays.hashCode(key);
        h = h * 31 + sha256_bucket.hashCode();
        // Long.hashCode folds the 64-bit size to an int as (int)(bytes ^ (bytes >>> 32)). For
        // example, 5 hashes to 5.
        h = h * 31 + Long.hashCode(bytes);
        h = h * 31 + sha256_file.hashCode();
        h = h * 31 + cclayer_hash.hashCode();
        h = h * 31 + mime.hashCode();
        h = h * 31 + Integer.hashCode(duration);
        h = h * 31 + blurhash.hashCode();
        h = h * 31 + name.hashCode();
        h = h * 31 + thumb.hashCode();
        return h * 31 + caption.hashCode();
    }

    @Override
    public String toString() {
        // Arrays.toString renders key as its byte values in brackets, for example [1, -2, 3],
        // rather than an array reference.
        return "MediaDescriptor(type=" + type + ", bucket=" + bucket + ", key=" + Arrays.toString(key) + ", sha256_bucket="
                + sha256_bucket + ", bytes=" + bytes + ", sha256_file=" + sha256_file + ", cclayer_hash=" + cclayer_hash
                + ", mime=" + mime + ", duration=" + duration + ", blurhash=" + blurhash + ", name=" + name + ", thumb="
                + thumb + ", caption=" + caption + ")";
    }
}
