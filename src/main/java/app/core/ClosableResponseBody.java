/*
 * Wraps a ByteSource2 as a closeable session body, together with a content-type FileSystem, a
 * label and an optional extra Closeable. getWriter, getWriterOrNull and getReader all return the
 * raw source. getSchema builds one buffered view through the content type on first use and caches
 * it. All four throw IllegalStateException("closed") once close has run. close sets the flag, then
 * quietly closes the cached buffer and the extra closeable, each only if present. The closed flag
 * and the cache are read and written under the instance lock.
 */
package app.core;

import java.io.Closeable;
import app.ui.AppUtils;

public final class ClosableResponseBody extends CloseableSession {
    public BufferedSourceCache cachedSource;
    public final Closeable closeable;
    public final FileSystem contentType;
    public boolean closed;
    public final String label;
    public final ByteSource2 source;

    public ClosableResponseBody(ByteSource2 okioSource, FileSystem mediaType, String str, Closeable closeable2) {
        this.source = okioSource;
        this.contentType = mediaType;
        this.label = str;
        this.closeable = closeable2;
    }

    @Override
    public final synchronized ByteSource2 getWriter() {
        if (!this.closed) {
            return this.source;
        }
        throw new IllegalStateException("closed");
    }

    public final ByteSource2 getWriterOrNull() {
        return getWriter();
    }

    @Override
    public final ByteSource2 getReader() {
        return getWriter();
    }

    @Override
    public final AppHelpers4 getLogger() {
        return null;
    }

    @Override
    public final synchronized void close() {
        // The flag is set before any resource is closed, so every later accessor call throws
        // whatever the quiet closes do.
        this.closed = true;
        BufferedSourceCache bufferedSourceCache = this.cachedSource;
        if (bufferedSourceCache != null) {
            CloseUtil.closeQuietly(bufferedSourceCache);
        }
        Closeable closeable3 = this.closeable;
        if (closeable3 != null) {
            CloseUtil.closeQuietly(closeable3);
        }
    }

    @Override
    public final synchronized ByteSource getSchema() {
        if (!this.closed) {
            // Repeated calls return the same cached buffer, so the content type wraps the source
            // only once per body.
            BufferedSourceCache bufferedSourceCache = this.cachedSource;
            if (bufferedSourceCache != null) {
                return bufferedSourceCache;
            }
            BufferedSourceCache bufferedSource = AppUtils.bufferedSource(this.contentType.openSymlink(this.source));
            this.cachedSource = bufferedSource;
            return bufferedSource;
        }
        throw new IllegalStateException("closed");
    }
}
