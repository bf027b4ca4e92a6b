package app.ui;

import android.net.Uri;

import java.io.File;

/**
 * A picked media item after MediaLoader has read it: the source uri, the local copy that is
 * uploaded, its display name, MIME type and size in bytes.
 */
public final class MediaResult {
    public final Uri uri;
    public final File file;
    public final String name;
    public final String mime;
    public final long size;

    public MediaResult(Uri uri, File file, String name, String mime, long size) {
        this.uri = uri;
        this.file = file;
        this.name = name;
        this.mime = mime;
        this.size = size;
    }
}
