/*
 * Builds a cache key from a file's path, optionally followed by a colon and its last-modified
 * time, so that a changed file yields a different key.
 */
package app.core;

import java.io.File;

public final class FileKeyGenerator implements KeyResolver {
    public final boolean appendModified;

    public FileKeyGenerator(boolean appendModified) {
        this.appendModified = appendModified;
    }

    @Override
    public final String resolveKey(Object obj, CacheOptions options) {
        File file = (File) obj;
        if (this.appendModified) {
            StringBuilder sb = new StringBuilder();
            sb.append(file.getPath());
            sb.append(':');
            // E.g. path /x/a.png with lastModified 123 gives "/x/a.png:123".
            sb.append(file.lastModified());
            return sb.toString();
        }
        return file.getPath();
    }
}
