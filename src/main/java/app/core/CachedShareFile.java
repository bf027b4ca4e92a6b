package app.core;

import java.io.File;

/**
 * A shared media item copied into the app cache for sending (ShareSender.copyToCache): the cached
 * file, the item's kind, its display name and its MIME type.
 */
public final class CachedShareFile {
    public final File file;
    public final String kind;
    public final String name;
    public final String mimeType;

    public CachedShareFile(File file, String kind, String name, String mimeType) {
        this.file = file;
        this.kind = kind;
        this.name = name;
        this.mimeType = mimeType;
    }
}
