package ft;

import java.io.File;
import java.util.Objects;

/**
 * A decrypted chat media file in the local cache: its kind ("image", "video", "audio", "file"),
 * display name, MIME type, size in bytes, duration in seconds (0 when none), the file itself and
 * the caption ("" when none).
 */
public final class CachedMediaFile {
    public final String kind;
    public final String name;
    public final String mime;
    public final long size;
    public final int duration;
    public final File file;
    public final String caption;

    public CachedMediaFile(String kind, String name, String mime, long size, int duration, File file, String caption) {
        this.kind = kind;
        this.name = name;
        this.mime = mime;
        this.size = size;
        this.duration = duration;
        this.file = file;
        this.caption = caption;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CachedMediaFile)) {
            return false;
        }
        CachedMediaFile o = (CachedMediaFile) other;
        return Objects.equals(this.kind, o.kind) && Objects.equals(this.name, o.name)
                && Objects.equals(this.mime, o.mime) && this.size == o.size && this.duration == o.duration
                && Objects.equals(this.file, o.file) && Objects.equals(this.caption, o.caption);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.kind, this.name, this.mime, this.size, this.duration, this.file, this.caption);
    }

    @Override
    public String toString() {
        return "CachedMediaFile(kind=" + this.kind + ", name=" + this.name + ", mime=" + this.mime + ", size="
                + this.size + ", duration=" + this.duration + ", file=" + this.file + ", caption=" + this.caption + ")";
    }
}
