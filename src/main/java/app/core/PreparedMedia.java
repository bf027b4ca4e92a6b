package app.core;

import java.io.File;

/**
 * A media file ready for encryption and upload (MediaE2ee.preparePlain): the file to send, whether
 * it is a temporary copy made while preparing (a recompressed image; the sender may move or
 * delete it), the sanitized file name, the MIME type and a tiny preview, or null.
 */
public final class PreparedMedia {
    public final File file;
    public final boolean temporary;
    public final String name;
    public final String mime;
    public final byte[] thumbnail;

    public PreparedMedia(File file, boolean temporary, String name, String mime, byte[] thumbnail) {
        this.file = file;
        this.temporary = temporary;
        this.name = name;
        this.mime = mime;
        this.thumbnail = thumbnail;
    }
}
